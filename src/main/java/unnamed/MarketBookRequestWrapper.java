/*
 * Copies a ListMarketBookRequest into fields named as the exchange expects, once, at construction.
 * The order and match projections become their enum constant names. The price projection is
 * rebuilt as a nested body holding the same four values. Nothing reads the request again
 * afterwards.
 */
package unnamed;

import java.util.List;
import java.util.Set;

/**
 * Body of listMarketBook, taken from the request with the exchange's names; unset values and empty
 * reference lists are left out.
 */
public class MarketBookRequestWrapper {
    private final List<String> marketIds;
    private PriceProjectionBody priceProjection;
    private String orderProjection;
    private String matchProjection;
    private Set<String> customerStrategyRefs;
    private final String currencyCode;
    private final String locale;

    public MarketBookRequestWrapper(ListMarketBookRequest request) {
        this.marketIds = request.getMarketIds();
        if (request.getPriceProjection() != null) {
            this.priceProjection = new PriceProjectionBody(request.getPriceProjection());
        }
        // name() gives the constant's identifier, so the enums go out as their constant names with
        // no other mapping.
        if (request.getOrderProjection() != null) {
            this.orderProjection = request.getOrderProjection().name();
        }
        if (request.getMatchProjection() != null) {
            this.matchProjection = request.getMatchProjection().name();
        }
        // getCustomerStrategyRefs must not return null, since isEmpty is called on it directly. An
        // empty set leaves the field null.
        if (!request.getCustomerStrategyRefs().isEmpty()) {
            this.customerStrategyRefs = request.getCustomerStrategyRefs();
        }
        // Currency and locale are taken as given, even when they are null.
        this.currencyCode = request.getCurrencyCode();
        this.locale = request.getLocale();
    }

    /**
     * {"priceData":[..],"exBestOffersOverrides":{..},"virtualise":..,"rolloverStakes":..}
     */
    private static final class PriceProjectionBody {
        private final Set<PriceDataType> priceData;
        private final RollupConfig exBestOffersOverrides;
        private final Boolean virtualise;
        private final Boolean rolloverStakes;

        /**
         * The projection must not be null; the caller checks this before building the body.
         */
        PriceProjectionBody(PriceProjection projection) {
            this.priceData = projection.getPriceData();
            this.exBestOffersOverrides = projection.getExBestOffersOverrides();
            this.virtualise = projection.getVirtualise();
            this.rolloverStakes = projection.getRolloverStakes();
        }
    }
}
