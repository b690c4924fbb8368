/*
 * Synchronous login: each call builds a Retrofit client from the given endpoint, timeout,
 * compression and debug settings, then returns the parsed answer body.
 */
package unnamed;

public class InteractiveLoginService extends NetworkService {
    public InteractiveLoginService() {
        super("login");
    }

    /**
     * Runs synchronously on the calling thread; a failed response is thrown by the base class.
     */
    public InteractiveLoginResponse makeLogin(String appKey, String username, String password, String endpoint, long timeout, boolean compress, boolean isDebug) {
        InteractiveLoginApi service = getRetrofit(endpoint, timeout, compress, isDebug).create(InteractiveLoginApi.class);
        return getResponseBodyOrThrowException(service.login(appKey, username, password));
    }
}
