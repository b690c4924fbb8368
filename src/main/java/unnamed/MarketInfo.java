/*
 * Holds one market's identity, name, start time, description, matched total, event, event type,
 * competition and runners. It is built from an id, from an endpoint and an id, or from a
 * MarketCatalogue whose nested parts are wrapped in their own types. Parts the catalogue lacks
 * stay null. Equality and hashing use only the market id and the endpoint id, so objects with
 * different names or runners can still match.
 */
package unnamed;

import java.time.LocalDateTime;
import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

public class MarketInfo {
    private long marketId;
    /**
     * Endpoint 1 applies whenever a constructor is not given one.
     */
    private int mEndpointId = 1;
    private String mMarketName;
    private LocalDateTime mMarketStartTime;
    private MarketDescription mMarketDescription;
    private double mTotalMatched;
    private EventDetails mEvent;
    private EventTypeInfo mEventType;
    private CompetitionInfo mCompetition;
    private List<Runner> mRunnerCatalogue; 

    public MarketInfo(long _id) {
        this.marketId = _id;
    }
    
    public MarketInfo(int endp, long _id) {
        this.marketId = _id;
        this.mEndpointId = endp;
    }

    public MarketInfo(MarketCatalogue marketCatalogue) {
        // The catalogue id is read as an endpoint digit, a separator and a number: "2.1234" gives
        // endpoint 2 and id 1234. A null id throws NullPointerException, and a non-numeric part
        // throws NumberFormatException.
        marketId = Long.parseLong(marketCatalogue.getMarketId().substring(2));
        mEndpointId = Integer.parseInt(marketCatalogue.getMarketId().substring(0, 1));
        mMarketName = marketCatalogue.getMarketName();
        mMarketStartTime = DateUtil.parseISOString(marketCatalogue.getMarketStartTime());
        
        if (marketCatalogue.getDescription() != null) {
            mMarketDescription = new MarketDescription(marketCatalogue.getDescription());
        }
        
        mTotalMatched = marketCatalogue.getTotalMatched();

        if (marketCatalogue.getEvent() != null) {
          mEvent = new EventDetails(marketCatalogue.getEvent());
        }
        if (marketCatalogue.getEventType() != null) {
            mEventType = new EventTypeInfo(marketCatalogue.getEventType());
        }
        if (marketCatalogue.getCompetition() != null) {
          mCompetition = new CompetitionInfo(marketCatalogue.getCompetition());
        }

        // Without runners the list stays null until addRunner creates it.
        if (marketCatalogue.getRunners() != null) {
          mRunnerCatalogue = new ArrayList<Runner>();
          for (RunnerRaw runner : marketCatalogue.getRunners()) {
            mRunnerCatalogue.add(new Runner(runner));
          }
        }
    }

    public void addRunner(Runner runner) {
        if (mRunnerCatalogue == null) {
            mRunnerCatalogue = new ArrayList<Runner>();
        }
        mRunnerCatalogue.add(runner);  
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Comparing classes rather than using instanceof means an instance of a subclass never
        // equals a plain MarketInfo.
        if (getClass() != obj.getClass()) {
            return false;
        }
        MarketInfo other = (MarketInfo) obj;
        if (this.marketId != other.marketId) {
            return false;
        }
        if (this.mEndpointId != other.mEndpointId) {
            return false;
        }
        return true;
    }

    public CompetitionInfo getCompetition() {
        return mCompetition;
    }

    public int getEndpointId() {
        return mEndpointId;
    }

    public EventDetails getEvent() {
        return mEvent;
    }

    public EventTypeInfo getEventType() {
        return mEventType;
    }

    public MarketDescription getMarketDescription() {
        return mMarketDescription;
    }

    public long getMarketId() {
        return marketId;
    }

    public String getMarketName() {
        return mMarketName;
    }

    public LocalDateTime getMarketStartTime() {
        return mMarketStartTime;
    }

    /**
     * Returns the stored list itself, or null when no runners were given or added.
     */
    public List<Runner> getRunnerCatalogue() {
        return mRunnerCatalogue;
    }

    public double getTotalMatched() {
        return mTotalMatched;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects have equal hashes.
        return Objects.hash(marketId, mEndpointId);
    }
    
    /**
     * Changing the endpoint or the market id alters equality and the hash. An object already
     * stored in a hash-based set or map is then no longer reliably found there.
     */
    public void setEndpointId(int endpointId) {
        this.mEndpointId = endpointId;
    }

    public void setEvent(EventDetails event) {
        mEvent = event;
    }

    public void setMarketId(long marketId) {
        this.marketId = marketId;
    }

    public void setMarketName(String marketName) {
        mMarketName = marketName;
    }
}
