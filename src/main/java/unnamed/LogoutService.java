/*
 * Logs a session out: makeLogout asks the NetworkService base, constructed here with the path
 * "logout", for a Retrofit client configured with the given endpoint, timeout and debug/verbose
 * flags, builds LogoutApi from it, and hands the logout call for the session and app key to
 * getResponseBodyOrThrowException.
 */
package unnamed;

public class LogoutService extends NetworkService {

    private static final String url = "logout";

    public LogoutService() {
        super(url);
    }

    public LogoutResponse makeLogout(String session,
                                     String appKey,
                                     String endpoint,
                                     long connectionTimeout,
                                     boolean debug,
                                     boolean verbose) {
        // create() builds the LogoutApi implementation from the built Retrofit instance.
        LogoutApi service = getRetrofit(endpoint, connectionTimeout, debug, verbose).create(LogoutApi.class);

        return getResponseBodyOrThrowException(service.logout(session, appKey));
    }
}
