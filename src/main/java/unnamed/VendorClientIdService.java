/*
 * Gets a Retrofit instance for the endpoint and options, creates the API proxy, and returns the
 * vendor client id text from one synchronous call.
 */
package unnamed;

public class VendorClientIdService extends NetworkService {
    public VendorClientIdService() {
        super("getVendorClientId");
    }

    /**
     * Runs synchronously on the calling thread; a failed response is thrown by the base class.
     */
    public String getVendorClientId(String sessionToken, String endpoint, long timeout, boolean compress, boolean isDebug) {
        VendorClientIdApi service = getRetrofit(endpoint, timeout, compress, isDebug).create(VendorClientIdApi.class);
        return getResponseBodyOrThrowException(service.getVendorClientId(sessionToken));
    }
}
