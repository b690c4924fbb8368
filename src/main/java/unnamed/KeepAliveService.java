/*
 * Synchronous keep-alive: each call builds a Retrofit client from the given settings and returns
 * the parsed answer body.
 */
package unnamed;

public class KeepAliveService extends NetworkService {
    public KeepAliveService() {
        super("keepAlive");
    }

    /**
     * Runs synchronously on the calling thread; a failed response is thrown by the base class.
     */
    public KeepAliveResponse keepAlive(String appKey, String sessionToken, String endpoint, long timeout, boolean compress, boolean isDebug) {
        KeepAliveApi service = getRetrofit(endpoint, timeout, compress, isDebug).create(KeepAliveApi.class);
        return getResponseBodyOrThrowException(service.keepAlive(appKey, sessionToken));
    }
}
