package unnamed;

import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter criteria for listing orders
 */
public class ListBetsRequest
{

  /**
   * Lower bound of the date range
   */
  private LocalDateTime mDateFrom;

  /**
   * Upper bound of the date range
   */
  private LocalDateTime mDateTo;
  
  /**
   * Record to start listing (for paging purposes)
   */
  private Integer mFromRecord;
  
  /**
   * Return keys for the bets with the specified bet Ids.
   */
  private final List<Long> mBetIds;

  /**
   * Return keys for the bets with the specified customer order references.
   */
  private final List<String> mCustomerOrderRef;

  /**
   * Return keys for the bets with the specified customer strategy references.
   */
  private final List<String> mCustomerStrategyRef;

  /**
   * The Order by clause for filtering.
   */
  private SortOrder mOrderBy;
  

  /**
   * Return keys for the bets with the specified market Ids.
   */
  private final List<String> mMarketIds;

  /**
   * The OrderProjection to apply.
   */
  private ExecutionStatusFilter mOrderProjection;
  
  /**
   * The number of records to return
   */
  private Integer mRecordCount;
  
  /**
   * the sort direction applied
   */
  private SortDirection mSortDir;
  
  /**
   * Whether or not to include the item description
   */
  private boolean mIncludeItemDescription;
  /**
   * Off by default. When set, the request asks for the source id.
   */
  private boolean mIncludeSourceId;
  
  /**
   * Constructor
   */
  public ListBetsRequest ()
  {
    // These lists are final and only ever appended to. The getters return the live lists, not
    // copies.
    mMarketIds = new ArrayList<String>(1);
    mBetIds = new ArrayList<Long>(1);
    mCustomerStrategyRef = new ArrayList<String>(1);
    mCustomerOrderRef = new ArrayList<String>(1);
    mIncludeItemDescription = false;
    mIncludeSourceId = false;
  }

  /**
   * @return the betIds
   */
  public List<Long> getBetIds()
  {
    return mBetIds;
  }

  /**
   * @return the customerOrderRef
   */
  public List<String> getCustomerOrderRef()
  {
    return mCustomerOrderRef;
  }

  /**
   * @return the customerStrategyRef
   */
  public List<String> getCustomerStrategyRef()
  {
    return mCustomerStrategyRef;
  } 

  /**
   * @return the dateFrom
   */
  public LocalDateTime getDateFrom()
  {
    return mDateFrom;
  }

  /**
   * @return the dateTo
   */
  public LocalDateTime getDateTo()
  {
    return mDateTo;
  }

  /**
   * @return the fromRecord
   */
  public Integer getFromRecord()
  {
    return mFromRecord;
  }
  
  /**
   * @return the marketIds
   */
  public List<String> getMarketIds()
  {
    return mMarketIds;
  }

  /**
   * @return the orderBy
   */
  public SortOrder getOrderBy()
  {
    return mOrderBy;
  }

  /**
   * @return the orderProjection
   */
  public ExecutionStatusFilter getOrderProjection()
  {
    return mOrderProjection;
  }
  
  /**
   * @return the recordCount
   */
  public Integer getRecordCount()
  {
    return mRecordCount;
  }

  /**
   * @return the sortDir
   */
  public SortDirection getSortDir()
  {
    return mSortDir;
  }

  /**
   * @return the includeItemDescription
   */
  public boolean isIncludeItemDescription ()
  {
    return mIncludeItemDescription;
  }

  public boolean isIncludeSourceId ()
  {
    return mIncludeSourceId;
  }
  
  /**
   * @param betId the bet id to add
   */
  public void setBetId (long betId)
  {
    // Each call adds another id; it does not replace the earlier ones.
    mBetIds.add(betId);
  }

  /**
   * @param customerOrderRef the customerOrderRef to set
   */
  public void setCustomerOrderRef(String customerOrderRef)
  {
    // Null references are ignored and never added.
    if (customerOrderRef != null) {
      mCustomerOrderRef.add(customerOrderRef);
    }
  }

  /**
   * @param customerStrategyRef the customerStrategyRef to set
   */
  public void setCustomerStrategyRef(String customerStrategyRef)
  {
    if (customerStrategyRef != null) {
      mCustomerStrategyRef.add(customerStrategyRef);
    }
  }

  /**
   * @param dateFrom the dateFrom to set
   */
  public void setDateFrom(LocalDateTime dateFrom)
  {
    mDateFrom = dateFrom;
  }

  /**
   * @param dateTo the dateTo to set
   */
  public void setDateTo (LocalDateTime dateTo)
  {
    mDateTo = dateTo;
  }

  /**
   * @param fromRecord the fromRecord to set
   */
  public void setFromRecord(Integer fromRecord)
  {
    mFromRecord = fromRecord;
  }

  /**
   * @param b the includeItemDescription to set
   */
  public void setIsIncludeItemDescription(boolean b)
  {
    mIncludeItemDescription = b;
  }
  
  public void setIsIncludeSourceId (boolean includeSourceId)
  {
    mIncludeSourceId = includeSourceId;
  }
  
  /**
   * @param providerId the provider part of the market id
   * @param marketId the market id to add
   */
  public void setMarketId(int providerId, long marketId) {
    // Stored as "provider.market". For example, provider 1 with market 123 gives "1.123".
    mMarketIds.add(providerId + "." + marketId);
  }

  /**
   * @param orderBy the orderBy to set
   */
  public void setOrderBy(SortOrder orderBy)
  {
    mOrderBy = orderBy;
  }

  /**
   * @param orderProjection the orderProjection to set
   */
  public void setOrderProjection(ExecutionStatusFilter orderProjection)
  {
    mOrderProjection = orderProjection;
  }

  /**
   * @param recordCount the recordCount to set
   */
  public void setRecordCount(Integer recordCount)
  {
    mRecordCount = recordCount;
  }


  /**
   * @param sortDir the sortDir to set
   */
  public void setSortDir(SortDirection sortDir)
  {
    mSortDir = sortDir;
  }

  public void setMarketId(long marketId)
  {
    // Provider 1 is used when none is given.
    setMarketId(1, marketId);
  }
  
}
