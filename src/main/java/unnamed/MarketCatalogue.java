/*
 * A raw deserialized listMarketCatalogue entry with getters only. The start time stays a string,
 * and the nested description, event, event type, competition and runners keep the service's shapes
 * with no conversion here.
 */
package unnamed;

import java.util.List;

/**
 * One market of listMarketCatalogue as the exchange sends it.
 */
public class MarketCatalogue {
    private String marketId;
    private String marketName;
    private String marketStartTime;
    private MarketResponse description;
    /**
     * Defaults to 0 when never set, like any primitive field, so 0 cannot tell "nothing matched"
     * from "not sent".
     */
    private double totalMatched;
    private ApiEvent event;
    private NamedItem eventType;
    private Competition competition;
    private List<RunnerRaw> runners;

    public String getMarketId() {
        return marketId;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getMarketStartTime() {
        return marketStartTime;
    }

    public MarketResponse getDescription() {
        return description;
    }

    public double getTotalMatched() {
        return totalMatched;
    }

    public ApiEvent getEvent() {
        return event;
    }

    public NamedItem getEventType() {
        return eventType;
    }

    public Competition getCompetition() {
        return competition;
    }

    public List<RunnerRaw> getRunners() {
        return runners;
    }
}
