/*
 * Registers as "listMarketTypes" with NetworkService; getMarketTypesList builds a Retrofit client
 * from the app, user and flag settings, calls MarketTypesApi, and returns the body or throws.
 */
package unnamed;

import java.util.List;

public class ListMarketTypesService extends NetworkService{

    public ListMarketTypesService() {
        super("listMarketTypes");
    }

    public List<MarketType> getMarketTypesList(String sessionToken, String apiKey, MarketTypesRequestWrapper marketTypesRequestWrapper, String appName, long userId, boolean enabled, boolean isBeta) {
        return getResponseBodyOrThrowException(getRetrofit(appName, userId, enabled, isBeta).create(MarketTypesApi.class).listMarketTypes(sessionToken, apiKey, marketTypesRequestWrapper));
    }
}
