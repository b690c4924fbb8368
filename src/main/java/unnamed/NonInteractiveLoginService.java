/*
 * Performs the certificate login request and returns the parsed response body, built on the
 * two-way authenticated client that NetworkService supplies.
 */
package unnamed;

import java.io.InputStream;

public class NonInteractiveLoginService extends NetworkService {
    public NonInteractiveLoginService() {
        // The name "certlogin" is handed to the base service.
        super("certlogin");
    }

    /**
     * Logs in with the PKCS#12 client certificate; the client is built afresh for every call and
     * runs synchronously on the calling thread.
     */
    public NonInteractiveLoginResponse makeLogin(String appKey, String username, String password, String endpoint, InputStream certificateStream, String certificatePassword, long timeout, boolean compress, boolean isDebug) {
        // A new client and API proxy are made on every call, so nothing is kept between logins.
        CertLoginApi service = getRetrofitWithTwoWayAuthentication(certificateStream, certificatePassword, endpoint, timeout, compress, isDebug).create(CertLoginApi.class);
        // The call blocks the calling thread, so it must not run on the UI thread.
        return getResponseBodyOrThrowException(service.login(appKey, username, password));
    }
}
