/*
 * Declares what an exchange client offers: its app key, session token and jurisdiction, switches
 * for network logging, compression and timeout, four batch-size limits named after the place,
 * cancel, update and replace operations, and one method per exchange operation, each taking its
 * own request type and returning its own result type. The session token can be replaced through
 * setSessionToken. Only four calls declare IOException: ListMarketBook, ListMarketProfitAndLoss,
 * ListClearedOrders and ListCurrentOrders. Callers of any other call are not made to handle a
 * checked exception.
 */
package unnamed;

import java.io.IOException;

/**
 * The exchange operations and settings of a client holding an app key, a session token and a
 * jurisdiction; ExchangeClient implements it for the exchange.
 */
public interface ApiClient {
    String getLibraryVersion();
    void setIsLogNetActivity(boolean isLogNetActivity);
    String getSessionToken();
    void setSessionToken(String newToken);
    String getAppKey();
    Jurisdiction getJurisdiction();
    void setIsUseCompression(boolean takeCompression);
    /**
     * The parameter name gives the unit as milliseconds.
     */
    void setNetTimeout(long timeOutMsec);
    int MaxBetsToPlace();
    int MaxBetsToCancel();
    int MaxBetsToUpdate();
    int MaxBetsToReplace();
    SubscriptionActivationStatus ActivateApplicationSubscription(String subscriptionToken);
    SubscriptionHistoryResult GetApplicationSubscriptionHistory(String vendorClientId, String applicationKey);
    /**
     * This is the only call here that takes a session token as an argument. The other calls
     * receive none.
     */
    String GetApplicationSubscriptionToken(int subscriptionLength, String clientReference, String sessionToken);
    EventsHierarchyResult GetBetfairEvensHierarchy(String rootId);
    String GetVendorClientId();
    AccountDetailsResult GetAccountDetails();
    AccountFundsResult GetAccountFunds();
    AccountStatementResult GetAccountStatement(TransactionQuery query);
    ListCompetitionsResult ListCompetitions(LocaleMarketFilter filter);
    ListCountriesResult ListCountries(ListCountriesRequest filter);
    ListEventTypesResult ListEventTypes(ListEventTypesRequest request);
    ListEventsResult ListEvents(ListEventsRequest request);
    /**
     * Declares IOException, so a caller must catch it or pass it on. The same holds for the three
     * other calls that declare it.
     */
    ListMarketBookResult ListMarketBook(ListMarketBookRequest request) throws IOException;
    ListMarketCatalogueResult ListMarketCatalogue(ListMarketCatalogueRequest request);
    ListMarketProfitAndLossResult ListMarketProfitAndLoss(ListMarketProfitAndLossRequest request) throws IOException;
    ListMarketTypesResult ListMarketTypes(ListMarketTypesRequest request);
    CancelOrdersReport CancelOrders(CancelOrdersRequest request);
    KeepAliveResult KeepAlive();
    ListAccountSubscriptionTokensResult ListAccountSubscriptionTokens();
    ClearedOrdersResult ListClearedOrders(ListClearedOrdersRequest request) throws IOException;
    CurrentOrdersSummary ListCurrentOrders(ListBetsRequest request) throws IOException;
    RaceDetailsList LivescoreRaceDetails(RaceSelection selection);
    LivescoreScoresResult LivescoreListScores(UpdateKeysContainer request);
    LivescoreIncidentsResult LivescoreListIncidents(UpdateKeysContainer request);
    PlaceOrdersResult PlaceOrders(PlaceBetRequest request);
    ReplaceOrdersResult ReplaceOrders(ReplaceOrdersRequest request);
    UpdateOrdersResult UpdateOrders(UpdateOrdersRequest request);
    LogoutResult Logout();
}
