/*
 * Contract for turning one X.509 certificate into another.
 */
package unnamed;

import java.security.cert.X509Certificate;

public interface CertificateMapper {
    X509Certificate map(X509Certificate certificate);
}
