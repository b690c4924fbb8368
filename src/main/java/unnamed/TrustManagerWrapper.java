/*
 * OkHttp CertificateChainCleaner that delegates to Android's X509TrustManagerExtensions. clean
 * turns the chain into an array, calls checkServerTrusted with the host name, and returns the list
 * it gives back. A CertificateException is rethrown as SSLPeerUnverifiedException with the
 * original as its cause. Equality and hashing follow the identity of the wrapped X509TrustManager.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public final class TrustManagerWrapper extends okhttp3.internal.tls.CertificateChainCleaner {
    public final X509TrustManagerExtensions trustExtensions;
    public final X509TrustManager trustManager;

    public TrustManagerWrapper(X509TrustManager x509TrustManager, X509TrustManagerExtensions x509TrustManagerExtensions) {
        this.trustManager = x509TrustManager;
        this.trustExtensions = x509TrustManagerExtensions;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal only when both wrap the very same trustManager instance; the extensions field is
        // not compared.
        return (obj instanceof TrustManagerWrapper) && ((TrustManagerWrapper) obj).trustManager == this.trustManager;
    }

    @Override
    public final int hashCode() {
        // Identity hash of trustManager, consistent with the reference comparison in equals.
        return System.identityHashCode(this.trustManager);
    }

    @Override
    public final List clean(List certificateChain, String hostName) {
        // The zero-length array only fixes the element type; toArray allocates one of the right
        // size.
        X509Certificate[] x509CertificateArr = (X509Certificate[]) certificateChain.toArray(new X509Certificate[0]);
        try {
            // The auth type is always passed as "RSA"; hostName is the host name.
            return this.trustExtensions.checkServerTrusted(x509CertificateArr, "RSA", hostName);
        } catch (CertificateException e) {
            SSLPeerUnverifiedException sSLPeerUnverifiedException = new SSLPeerUnverifiedException(e.getMessage());
            // Keeps the CertificateException as cause, so its stack trace survives the wrapping.
            sSLPeerUnverifiedException.initCause(e);
            throw sneakyThrow(sSLPeerUnverifiedException);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
