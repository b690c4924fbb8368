/*
 * Wraps a set of remote exchange services behind one client object that holds the app key, session
 * token, jurisdiction and network settings. Each remote method creates its service on first use
 * and keeps it in a field for later calls. It wraps the caller's request where there is one and
 * sends it with the current key, token, timeout, compression and logging flags to an endpoint
 * taken from the jurisdiction. It then wraps the service's answer in a result type. The two static
 * login methods obtain a token and build a client around it; KeepAlive may replace that token and
 * Logout clears it, so every later call sends whatever token is current. The order methods split
 * large instruction lists into batches and stop at the first failing batch.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Implementation of {@linkplain ApiClient} for the Betfair Exchange. Every call
 * lazily creates its service object and passes the app key, the session
 * token, the jurisdiction's endpoint and the network settings to it.
 */
public class ExchangeClient implements ApiClient{

	
	/**
	 * One service object per remote call. Each field starts null, is filled the first time its
	 * method runs, and is then reused by every later call of that method on this client.
	 */
	private ActivateSubscriptionService mActivateApplicationSubscriptionService;
	private CancelOrdersService mCancelOrdersService;
	private AccountDetailsService mGetAccountDetails;
	private AccountFundsService mGetAccountFunds;
	private AccountStatementService mGetAccountStatementService;
	private SubscriptionHistoryRequest mGetApplicationSubscriptionHistoryService;
	private SubscriptionTokenFetcher mGetApplicationSubscriptionToken;
	private EventsHierarchyService mGetBetfairEventsHierarchyService;
	private VendorClientIdService mGetVendorClientIdService;
	private KeepAliveService mKeepAlive;
	private ListAccountSubscriptionTokensService mListAccountSubscriptionTokens;
	private ListClearedOrdersService mListClearedOrdersService;
	private ListCompetitionsService mListCompetitionService;
	private ListCountriesService mListCountriesService;
	private ListCurrentOrdersService mListCurrentOrders;
	private ListEventTypesService mListEventTypesService;
	private ListEventsService mListEventsService;
	private ListMarketBookService mListMarketBookService;
	private ListMarketCatalogueService mListMarketCatalogue;
	private ListMarketProfitAndLossService mListMarketProfitAndLoss;
	private ListMarketTypesService mListMarketTypesService;
	private LivescoreListIncidentsService mLivescoreListIncidentsService;
	private LivescoreListScoresService mLivescoreListScoresService;
	private LivescoreRaceDetailsService mLivescoreRaceDetailsService;
	private LogoutService mLogout;
	private PlaceOrdersService mPlaceOrdersService;
	private ReplaceOrdersService mReplaceOrdersService;
	private UpdateOrdersService mUpdateOrdersService;
	
    /**
     * Settings handed to every remote call. The jurisdiction supplies the endpoint, and the key,
     * token, compression, logging and timeout are passed to the service as arguments each time. A
     * change through a setter therefore applies from the next call on.
     */
    private Jurisdiction mJurisdiction;
    private String mSessionToken;
    private String mAppKey;
    private boolean mIsLogNetActivity;
    /**
     * Compression gets its default from this initializer, while the timeout gets its default in
     * the constructor. Both can be changed later through setIsUseCompression and setNetTimeout.
     */
    private boolean mIsUseHttpCompression = USE_HTTP_COMPRESSION_DEFAULT;
    /**
     * In milliseconds; the constructor starts it at NET_TIMEOUT_DEFAULT.
     */
    private long mNetTimeoutMsec; 

    // defaults
    
    public static final int ENDPOINT_UK_INT = 1;
    /**
     * 15000 milliseconds, that is 15 seconds. The static login methods always use this value,
     * because they run before any client exists whose setNetTimeout could change it.
     */
    public static final long NET_TIMEOUT_DEFAULT = 15000l;
    public static final Jurisdiction EXCHANGE_JURISDICTION_DEFAULT = Jurisdiction.INTERNATIONAL;
    /**
     * Starting token of the no-argument constructor, and the value Logout writes back into the
     * client.
     */
    public static final String EMPTY_SESSION_TOKEN = "";
    public static final String EMPTY_APP_KEY = "";
    /**
     * Starting values for the logging and compression flags. Both login methods also pass
     * USE_HTTP_COMPRESSION_DEFAULT directly to their services.
     */
    public static final boolean LOG_NETWORK_ACTIVITY_DEFAULT = false;
    public static final boolean USE_HTTP_COMPRESSION_DEFAULT = true;

    /**
     * Stores the arguments without any checks. A null jurisdiction is not caught here; it throws
     * NullPointerException only when a remote call asks it for an endpoint.
     */
    public ExchangeClient(final Jurisdiction jurisdiction, final String appKey, final String sessionToken,
            final boolean isLogNetActivity) {
        mIsLogNetActivity = isLogNetActivity;
        mNetTimeoutMsec = NET_TIMEOUT_DEFAULT;
        mJurisdiction = jurisdiction;
        mSessionToken = sessionToken;
        mAppKey = appKey;
    }

    /**
     * Uses the defaults above. This class has no setter for the app key, so a client built this
     * way keeps the empty key, while its token can still be given later through setSessionToken.
     */
    public ExchangeClient() {
        this(EXCHANGE_JURISDICTION_DEFAULT, EMPTY_APP_KEY, EMPTY_SESSION_TOKEN, LOG_NETWORK_ACTIVITY_DEFAULT);
    }

    /**
     * logs in with user name and password and returns a client holding the
     * obtained session token
     * 
     * @throws LoginFailedException if the login was not successful
     */
    public static ExchangeClient LoginInteractive(final Jurisdiction jurisdiction, final String appKey,
            final String username, final String password, final boolean isLogNetActivity)
            throws LoginFailedException {
        // The raw response's status, error code and product are copied into this result object,
        // and its isLoginSuccessful decides the outcome. On failure the same object travels inside
        // the exception, so the caller can read why the login was refused.
        final InteractiveLoginResult loginResult = new InteractiveLoginResult();
        // Runs with the default timeout and compression, since no client settings exist yet, and
        // with the login endpoint taken from the given jurisdiction.
        final InteractiveLoginResponse response = new InteractiveLoginService().makeLogin(appKey, username,
                password, jurisdiction.getInteractiveNonDesktopLoginEndPoint(), NET_TIMEOUT_DEFAULT,
                USE_HTTP_COMPRESSION_DEFAULT, isLogNetActivity);
        loginResult.setStatus(response.getStatus());
        loginResult.setErrorCode(response.getError());
        loginResult.setProduct(response.getProduct());
        if (!loginResult.isLoginSuccessful()) {
            throw new LoginFailedException("Interactive login has failed", loginResult);
        }
        // The token is read only after the check passes, so a failed login throws and never yields
        // a client.
        final String token = response.getToken();
        return new ExchangeClient(jurisdiction, appKey, token, isLogNetActivity);
    }

    /**
     * logs in with a certificate and returns a client holding the obtained
     * session token; a limited-access login is accepted as well
     * 
     * @throws LoginFailedException if the login was not successful
     */
    public static ExchangeClient LoginNonInteractive(final Jurisdiction jurisdiction, final String appKey,
            final String username, final String password, final InputStream certificateStream,
            final String certificatePassword, final boolean isLogNetActivity) throws LoginFailedException {
        // Only the status is copied into this result, unlike the interactive login, which also
        // copies the error code and product.
        final LoginResponse loginResult = new NonInteractiveLoginResult();
        // The certificate stream and its password go to the service together with the user name
        // and password; this method neither opens nor closes the stream.
        final NonInteractiveLoginResponse response = new NonInteractiveLoginService().makeLogin(appKey, username,
                password, jurisdiction.getNonInteractiveLoginEndPoint(), certificateStream, certificatePassword,
                NET_TIMEOUT_DEFAULT, USE_HTTP_COMPRESSION_DEFAULT, isLogNetActivity);
        loginResult.setStatus(response.getStatus());
        // LIMITED_ACCESS passes this check even when isLoginSuccessful is false, so such a login
        // still returns a client. The status itself is not handed back to the caller in that case.
        if (!loginResult.isLoginSuccessful() && loginResult.getStatus() != LoginStatus.LIMITED_ACCESS) {
            throw new LoginFailedException("Noninteractive login has failed", loginResult);
        }
        final String token = response.getToken();
        return new ExchangeClient(jurisdiction, appKey, token, isLogNetActivity);
    }

    /**
     * 
     * @return "Betfair API v.1.0"
     */
    @Override
    public String getLibraryVersion() {
        
        
            return "Betfair API v.1.0";
 
    }

    /**
     * enables logging of network activity; off by default
     * 
     * @param isLogNetActivity
     */
    @Override
    public void setIsLogNetActivity(final boolean isLogNetActivity) {
        // Every remote call reads this flag when it runs, so the change applies from the next call
        // on.
        mIsLogNetActivity = isLogNetActivity;
    }

    @Override
    public final String getSessionToken() {
    	// Holds the token last set: the one from the constructor or a login, a renewed one from
    	// KeepAlive, or the empty token after Logout.
    	return mSessionToken;
    }

    /**
     * assigns the session token used by all following calls
     * 
     * @param newToken
     */
    @Override
    public final void setSessionToken(final String newToken) {
    	// Each call reads the field when it starts. A call already running keeps the token it was
    	// given, and only later calls send the new one.
    	mSessionToken = newToken;
    }

    @Override
    public String getAppKey() {
        return mAppKey;
    }

    @Override
    public Jurisdiction getJurisdiction() {
        return mJurisdiction;
    }

    /**
     * enables http compression; on by default
     * 
     * @param takeCompression
     */
    @Override
    public void setIsUseCompression(final boolean takeCompression) {
        // Also applies to KeepAlive and Logout, which pass the same flag to their services.
        mIsUseHttpCompression = takeCompression;
    }

    /**
     * default value is 15s
     * 
     * @param timeOutMsec
     */
    @Override
    public void setNetTimeout(final long timeOutMsec) {
    	// The value is not checked; it is handed unchanged to every later service call, so zero or
    	// a negative number reaches the services as it is.
    	mNetTimeoutMsec = timeOutMsec;
    }

    /**
     * 
     * @return maximal count of bets sent in one request by PlaceOrders
     * 
     */
    @Override
    public int MaxBetsToPlace() {
        // Fixed at 200 and passed by PlaceOrders as the batch size, so 450 instructions need at
        // least three requests.
        return 200;
    }

    /**
     * 
     * @return maximal count of bets sent in one request by CancelOrders
     * 
     */
    @Override
    public int MaxBetsToCancel() {
        // Fixed at 60 and passed by CancelOrders as the batch size, so 61 instructions need at
        // least two requests.
        return 60;
    }

    /**
     * 
     * @return maximal count of bets allowed to be send for updating
     * 
     */
    @Override
    public int MaxBetsToUpdate() {
        return 60;
    }

    /**
     * 
     * @return maximal count of bets sent in one request by ReplaceOrders and
     *         UpdateOrders
     * 
     */
    @Override
    public int MaxBetsToReplace() {
        // Fixed at 60. ReplaceOrders and UpdateOrders both pass it as their batch size, so 130
        // instructions need at least three requests.
        return 60;
    }

    @Override
    public SubscriptionActivationStatus ActivateApplicationSubscription(final String subscriptionToken) {
        // Created on first use and kept for later calls; every remote method below follows this
        // same pattern before it builds its request.
        if (mActivateApplicationSubscriptionService == null) {
            mActivateApplicationSubscriptionService = new ActivateSubscriptionService();
        }
        // Unlike most calls here, no app key is sent, only the session token and the subscription
        // token. The service's raw answer is turned into a status constant by safeValueOf.
        return SubscriptionActivationStatus.safeValueOf(mActivateApplicationSubscriptionService.activate(
                mSessionToken, subscriptionToken, mJurisdiction.getExchangeAPIEndPoint(), mNetTimeoutMsec,
                mIsUseHttpCompression, mIsLogNetActivity));
    }

    @Override
    public SubscriptionHistoryResult GetApplicationSubscriptionHistory(final String vendorClientId,
            final String applicationKey) {
        if (mGetApplicationSubscriptionHistoryService == null) {
            mGetApplicationSubscriptionHistoryService = new SubscriptionHistoryRequest();
        }
        // The application key sent is the caller's argument, not this client's own key. The
        // returned list is wrapped into the result without changes.
        final ArrayList<SubscriptionHistoryEntry> history = mGetApplicationSubscriptionHistoryService
                .getSubscriptionHistory(mSessionToken, vendorClientId, applicationKey,
                        mJurisdiction.getExchangeAPIEndPoint(), mNetTimeoutMsec, mIsUseHttpCompression,
                        mIsLogNetActivity);
        final SubscriptionHistoryResult result = new SubscriptionHistoryResult(history);
        return result;
    }

    /**
     * the given token is sent in place of the client's session token
     */
    @Override
    public String GetApplicationSubscriptionToken(final int subscriptionLength, final String clientReference,
            final String sessionToken) {
        if (mGetApplicationSubscriptionToken == null) {
            mGetApplicationSubscriptionToken = new SubscriptionTokenFetcher();
        }
        // The client's own app key is still sent, and the stored session token is neither read nor
        // changed by this call.
        return mGetApplicationSubscriptionToken.getToken(mAppKey, sessionToken, subscriptionLength,
                clientReference, mJurisdiction.getExchangeAPIEndPoint(), mNetTimeoutMsec, mIsUseHttpCompression,
                mIsLogNetActivity);
    }

    @Override
    public EventsHierarchyResult GetBetfairEvensHierarchy(final String rootId) {
        if (mGetBetfairEventsHierarchyService == null) {
            mGetBetfairEventsHierarchyService = new EventsHierarchyService();
        }
        // rootId is passed on unchanged; the service returns one node, which is wrapped whole in
        // the result.
        final EventNodeData response = mGetBetfairEventsHierarchyService.getEventsHierarchy(mAppKey,
                mSessionToken, rootId, mJurisdiction.getExchangeAPIEndPoint(), mNetTimeoutMsec,
                mIsUseHttpCompression, mIsLogNetActivity);
        final EventsHierarchyResult result = new EventsHierarchyResult(response);
        return result;
    }

    @Override
    public String GetVendorClientId() {
    	if(mGetVendorClientIdService == null){
    		mGetVendorClientIdService = new VendorClientIdService();
    	}
        // Sends only the session token with the network settings, no app key, and returns the
        // service's string as it is.
        final String clientId = mGetVendorClientIdService.getVendorClientId(mSessionToken,
                mJurisdiction.getExchangeAPIEndPoint(), mNetTimeoutMsec, mIsUseHttpCompression, mIsLogNetActivity);
        return clientId;
    }

    /**
     * retrieves details of current account held by the user
     */
    @Override
    public AccountDetailsResult GetAccountDetails() {
       if(mGetAccountDetails == null){
    	   mGetAccountDetails = new AccountDetailsService();
       }
    	// No request object is built here; only the key, token and settings go out, and the raw
    	// response is wrapped in the result.
    	final AccountDetailsResponse response = mGetAccountDetails.getAccountDetails(mAppKey,
        		mSessionToken, mJurisdiction.getExchangeAPIEndPoint(), mNetTimeoutMsec,
        		mIsUseHttpCompression,
        		mIsLogNetActivity);
        final AccountDetailsResult result = new AccountDetailsResult(response);
    	return result;
    }

    /**
     * @return current funds of the account
     */
    @Override
    public AccountFundsResult GetAccountFunds() {
    	if(mGetAccountFunds == null){
    		mGetAccountFunds = new AccountFundsService();
    	}
        // Same flow as GetAccountDetails: no request object is built, and the raw response is
        // wrapped whole.
        final AccountFundsResponse response = mGetAccountFunds.getAccountFunds(mAppKey,
        		mSessionToken, mJurisdiction.getExchangeAPIEndPoint(), mNetTimeoutMsec,
        		mIsUseHttpCompression,
        		mIsLogNetActivity);
        final AccountFundsResult result = new AccountFundsResult(response);
        return result;
    }

    @Override
    public AccountStatementResult GetAccountStatement(TransactionQuery query) {
        if(mGetAccountStatementService == null){
        	mGetAccountStatementService = new AccountStatementService();
        }
        // The caller's query is wrapped before sending, the same request-wrapper step the list
        // methods below use for their filters and requests.
        final AccountStatementWrapper wrapper = new AccountStatementWrapper(query);
        final AccountStatementResponse response = mGetAccountStatementService.getAccountStatement(
        		mAppKey, mSessionToken, wrapper, mJurisdiction.getExchangeAPIEndPoint(), mNetTimeoutMsec, 
        		mIsUseHttpCompression,
        		mIsLogNetActivity);
        final AccountStatementResult result = new AccountStatementResult(response);
        return result;
    }

    @Override
    public ListCompetitionsResult ListCompetitions(LocaleMarketFilter filter) {
        if(mListCompetitionService == null){
        	mListCompetitionService = new ListCompetitionsService();
        }
        // The filter is wrapped, and the returned list goes into the result as it is; this method
        // makes no copy.
        final CompetitionsRequestWrapper wrapper = new CompetitionsRequestWrapper(filter);
        final List<CompetitionResult> competitions = mListCompetitionService.getCompetitions(mAppKey,
        		mSessionToken, wrapper, mJurisdiction.getExchangeAPIEndPoint(), mNetTimeoutMsec,
        		mIsUseHttpCompression,
        		mIsLogNetActivity);
        final ListCompetitionsResult result = new ListCompetitionsResult(competitions);
    	return result;
    }

    @Override
    public ListCountriesResult ListCountries(ListCountriesRequest filter) {
    	if(mListCountriesService == null){
    		mListCountriesService = new ListCountriesService();
    	}
        // Same flow: wrap the request, send it, and wrap the returned list of countries.
        final CountriesRequestWrapper wrapper = new CountriesRequestWrapper(filter);
        final List<Country> countries = mListCountriesService.getCountries(mAppKey, mSessionToken, 
        		wrapper, mJurisdiction.getExchangeAPIEndPoint(), mNetTimeoutMsec, mIsUseHttpCompression,
        		mIsLogNetActivity);
        final ListCountriesResult result = new ListCountriesResult(countries);
    	return result;
    }

    @Override
    public ListEventTypesResult ListEventTypes(ListEventTypesRequest request) {
        if(mListEventTypesService == null){
        	mListEventTypesService = new ListEventTypesService();
        }
        // Same flow for event types; the result holds the list the service returned.
        final EventTypesRequestWrapper wrapper = new EventTypesRequestWrapper(request);
        final List<EventType> eventTypes = mListEventTypesService.getEventTypesList(mAppKey,
        		mSessionToken, wrapper, mJurisdiction.getExchangeAPIEndPoint(), mNetTimeoutMsec,
        		mIsUseHttpCompression,
        		mIsLogNetActivity);
        final ListEventTypesResult result = new ListEventTypesResult(eventTypes);
        return result;
    }

    @Override
    public ListEventsResult ListEvents(ListEventsRequest request) {
        if (mListEventsService == null) {
        	mListEventsService = new ListEventsService();
        }
        // Same flow for events; the returned list goes into the result unchanged.
        final EventsRequestWrapper wrapper = new EventsRequestWrapper(request);
        final List<Event> events = mListEventsService.getEventList(mAppKey,
        		mSessionToken, wrapper, mJurisdiction.getExchangeAPIEndPoint(), mNetTimeoutMsec,
        		mIsUseHttpCompression,
        		mIsLogNetActivity);
        final ListEventsResult result = new ListEventsResult(events);
        return result;
    }

    /**
     * retrieves the books of the markets listed in the request
     */
    @Override
    public ListMarketBookResult ListMarketBook(ListMarketBookRequest request) throws IOException {
        // Declares IOException, which callers must handle, as do ListMarketProfitAndLoss,
        // ListClearedOrders and ListCurrentOrders.
        if (mListMarketBookService == null) {
        	mListMarketBookService = new ListMarketBookService();
        }
        // The request is wrapped before sending, and the list of market books is wrapped into the
        // result unchanged.
        final MarketBookRequestWrapper wrapper = new MarketBookRequestWrapper(request);
        final List<MarketBook> marketBooks = mListMarketBookService.listMarketBook(mAppKey,
        		mSessionToken, wrapper, mJurisdiction.getExchangeAPIEndPoint(), mNetTimeoutMsec,
        		mIsUseHttpCompression,
        		mIsLogNetActivity);
        final ListMarketBookResult result = new ListMarketBookResult(marketBooks);
        return result;
    }

    @Override
    public ListMarketCatalogueResult ListMarketCatalogue(ListMarketCatalogueRequest request) {
        if (mListMarketCatalogue == null) {
        	mListMarketCatalogue = new ListMarketCatalogueService();
        }
        final MarketCatalogueRequestWrapper wrapper = new MarketCatalogueRequestWrapper(request);
        // Same flow; the catalogue list is passed to the result as the service returned it.
        final List<MarketCatalogue> marketCatalogue = mListMarketCatalogue.getMarketCatalogue(mAppKey,
        		mSessionToken, wrapper, mJurisdiction.getExchangeAPIEndPoint(), mNetTimeoutMsec,
        		mIsUseHttpCompression,
        		mIsLogNetActivity);
        final ListMarketCatalogueResult result = new ListMarketCatalogueResult(marketCatalogue);
        return result;
    }

    @Override
    public ListMarketProfitAndLossResult ListMarketProfitAndLoss(ListMarketProfitAndLossRequest request)
            throws IOException {
        if(mListMarketProfitAndLoss == null){
        	mListMarketProfitAndLoss = new ListMarketProfitAndLossService();
        }
        final MarketProfitAndLossRequestWrapper wrapper = new MarketProfitAndLossRequestWrapper(request);
        // Same flow; the profit-and-loss list is wrapped as returned.
        final List<MarketProfitAndLoss> marketPnls = mListMarketProfitAndLoss.listMarketProfitAndLoss(mAppKey,
        		mSessionToken, wrapper, mJurisdiction.getExchangeAPIEndPoint(), mNetTimeoutMsec,
        		mIsUseHttpCompression,
        		mIsLogNetActivity);
        final ListMarketProfitAndLossResult result = new ListMarketProfitAndLossResult(marketPnls);
        return result;
    }
 
    @Override
    public ListMarketTypesResult ListMarketTypes(ListMarketTypesRequest request) {
        if(mListMarketTypesService == null){
        	mListMarketTypesService = new ListMarketTypesService();
        }
        final MarketTypesRequestWrapper wrapper = new MarketTypesRequestWrapper(request);
        // Same flow for market types.
        List<MarketType> marketTypesList = mListMarketTypesService.getMarketTypesList(mAppKey,
        		mSessionToken, wrapper, mJurisdiction.getExchangeAPIEndPoint(), mNetTimeoutMsec,
        		mIsUseHttpCompression,
        		mIsLogNetActivity);
        final ListMarketTypesResult result = new ListMarketTypesResult(marketTypesList);
        return result;
    }

    /**
     * cancels orders in batches of at most {@link #MaxBetsToCancel()}
     * instructions; a request without batches is sent as it is
     * 
     * @param request
     * @return report of the last batch holding the collected instruction
     *         reports, or only the reports of the first unsuccessful batch
     */
    @Override
    public CancelOrdersReport CancelOrders(CancelOrdersRequest request) {
        if (mCancelOrdersService == null) {
        	mCancelOrdersService = new CancelOrdersService();
        }
        // split instructions into batches of at most MaxBetsToCancel()
        final ArrayList respList = new ArrayList(request.getInstructionsSize());
        // retList begins as respList, the list that collects successful batches. It is switched to
        // a failing batch's own reports, so the result carries either all collected reports or
        // only those of the failing batch.
        List retList = respList;
        CancelOrdersResponse responseObj;
        // Batches come from the request itself, sized by MaxBetsToCancel. When none come back, the
        // else branch sends the whole request in one call, so report is never left null.
        final Collection<List<CancelInstruction>> bulks = request.getCancelInstructionsListOfSublists(MaxBetsToCancel());
        CancelOrdersReport report = null;
        if (!bulks.isEmpty()) {
            for (List<CancelInstruction> nextBulk : bulks) {
                // Each batch request is built from the original and then given only this batch's
                // instructions, so the other request settings go out with every batch.
                final CancelOrdersRequest nextRequestData = new CancelOrdersRequest(request);
                    nextRequestData.setInstructions(nextBulk);
                    final CancelOrdersWrapper requestIb = new CancelOrdersWrapper(nextRequestData);
                    responseObj = mCancelOrdersService.cancelOrders(
                            mAppKey,
                            mSessionToken,
                            requestIb,
                            mJurisdiction.getExchangeAPIEndPoint(),
                            mNetTimeoutMsec,
                            mIsUseHttpCompression,
                            mIsLogNetActivity);
                    report = new CancelOrdersReport(responseObj);
                    // A successful batch adds its reports and the loop goes on; batches already
                    // sent are neither undone nor resent.
                    if (report.isSuccessfulReport()) {
                        respList.addAll(report.getInstructionReports());
                    } else {
                        // Reports already collected are dropped from the returned result here.
                        // With three batches and a failure in the second, only the second batch's
                        // reports come back, and the third batch is never sent.
                        retList = report.getInstructionReports();
                        break; // stop at the first unsuccessful batch
                    }
            }
        } else { // alright, just one bulk
            // Runs only when the request yields no batches. The request is wrapped and sent whole,
            // and its reports follow the same success rule as in the loop.
            final CancelOrdersWrapper requestIb = new CancelOrdersWrapper(request);
            responseObj = mCancelOrdersService.cancelOrders(
                    mAppKey,
                    mSessionToken,
                    requestIb,
                    mJurisdiction.getExchangeAPIEndPoint(),
                    mNetTimeoutMsec,
                    mIsUseHttpCompression,
                    mIsLogNetActivity);
            report = new CancelOrdersReport(responseObj);
            if (report.isSuccessfulReport()) {
                respList.addAll(report.getInstructionReports());
            } else {
                retList = report.getInstructionReports();
            }
        }
        // report is the report of the last batch sent. Its instruction reports are replaced by
        // retList, while its other fields stay as that last batch returned them.
        report.setInstructionReports(retList);
        return report;
    }

    /**
     * keeps the session alive; on success the returned session token is
     * stored in this client
     * 
     * @return the keep-alive result
     */
    @Override
    public KeepAliveResult KeepAlive() {
    	// Builds the result from the raw response. The new token is stored only on success, so a
    	// failed keep-alive leaves the old token in place.
    	KeepAliveResult keepAlive = new KeepAliveResult();
        if (mKeepAlive == null) {
        	mKeepAlive = new KeepAliveService();
        }
        // Uses the jurisdiction's keep-alive endpoint rather than the exchange API endpoint used
        // by most calls.
        final KeepAliveResponse keepaliveresp = mKeepAlive.keepAlive(mAppKey, 
        		mSessionToken, mJurisdiction.getKeepAliveEndPoint(),
                mNetTimeoutMsec, mIsUseHttpCompression, mIsLogNetActivity);
        keepAlive.setStatus(keepaliveresp.getStatus());
        keepAlive.setErrorCode(keepaliveresp.getError());
        if (keepAlive.isSuccessfulKeepAlive()) {
            final String recoveredSessionToken = keepaliveresp.getToken();
            keepAlive.setSessionToken(recoveredSessionToken);
            // Stored through setSessionToken so that all later calls send the renewed token; the
            // result holds the same value for the caller.
            setSessionToken(recoveredSessionToken);
        }
        return keepAlive;
    }

    @Override
    public ListAccountSubscriptionTokensResult ListAccountSubscriptionTokens() {
        if(mListAccountSubscriptionTokens == null){
        	mListAccountSubscriptionTokens = new ListAccountSubscriptionTokensService();
        }
        // No request object is built; the list of application entries is wrapped into the result
        // as returned.
        final List<ApplicationInfo> response = mListAccountSubscriptionTokens.listAccountSubscriptionTokens(mAppKey,
                mSessionToken, mJurisdiction.getExchangeAPIEndPoint(), mNetTimeoutMsec, mIsUseHttpCompression, 
                mIsLogNetActivity);
        final ListAccountSubscriptionTokensResult result = new ListAccountSubscriptionTokensResult(response);
        return result;
    }

	@Override
    public ClearedOrdersResult ListClearedOrders(ListClearedOrdersRequest request) 
            throws IOException {
        if (mListClearedOrdersService == null) {
        	mListClearedOrdersService = new ListClearedOrdersService();
        }
        final ClearedOrdersRequestWrapper wrapper = new ClearedOrdersRequestWrapper(request);
        // The wrapped request goes out, and the whole response object, not a list, is wrapped into
        // the result.
        final ClearedOrdersResponse response = mListClearedOrdersService.listClearedOrders(mAppKey,
                mSessionToken, wrapper, mJurisdiction.getExchangeAPIEndPoint(), mNetTimeoutMsec, mIsUseHttpCompression, 
                mIsLogNetActivity);
        final ClearedOrdersResult result = new ClearedOrdersResult(response);
        return result;
        
    }

    @Override
    public CurrentOrdersSummary ListCurrentOrders(final ListBetsRequest request) 
            throws IOException {
        if (mListCurrentOrders == null) {
        	mListCurrentOrders = new ListCurrentOrdersService();
        }
        final CurrentOrdersRequestWrapper wrapper = new CurrentOrdersRequestWrapper(request);
        // Same flow as ListClearedOrders: the whole response object is wrapped into the summary.
        final CurrentOrdersResponse response = mListCurrentOrders.getCurrentOrders(mAppKey, mSessionToken, 
        		wrapper, mJurisdiction.getExchangeAPIEndPoint(), mNetTimeoutMsec, mIsUseHttpCompression, 
        		mIsLogNetActivity);
        final CurrentOrdersSummary result = new CurrentOrdersSummary(response);
        return result;
    }

    @Override
    public RaceDetailsList LivescoreRaceDetails(RaceSelection selection) {
        if (mLivescoreRaceDetailsService == null) {
        	mLivescoreRaceDetailsService = new LivescoreRaceDetailsService();
        }
        final LivescoreRaceDetailsRequestWrapper wrapper = new LivescoreRaceDetailsRequestWrapper(selection);
        // Only the response's getScores value is passed to the result; no other part of the
        // response is kept.
        final LivescoreRaceDetailsResponse scores = mLivescoreRaceDetailsService.getRaceDetails(
                mAppKey, mSessionToken, wrapper, mJurisdiction.getExchangeAPIEndPoint(), mNetTimeoutMsec,
                mIsUseHttpCompression, mIsLogNetActivity);
        final RaceDetailsList result = new RaceDetailsList(scores.getScores());
        return result;
    }

    @Override
    public LivescoreScoresResult LivescoreListScores(final UpdateKeysContainer request) {
        if (mLivescoreListScoresService == null) {
        	mLivescoreListScoresService = new LivescoreListScoresService();
        }
        final LivescoreScoresRequestWrapper wrapper = new LivescoreScoresRequestWrapper(request);
        final LivescoreScoresResponse scores = mLivescoreListScoresService.getListScores(
                mAppKey, mSessionToken, wrapper, mJurisdiction.getExchangeAPIEndPoint(), mNetTimeoutMsec,
                mIsUseHttpCompression, mIsLogNetActivity);
        // As with race details, only getScores of the response reaches the result.
        final LivescoreScoresResult result = new LivescoreScoresResult(scores.getScores());
        return result;
    }

    @Override
    public LivescoreIncidentsResult LivescoreListIncidents(final UpdateKeysContainer request) {
        if (mLivescoreListIncidentsService == null) {
        	mLivescoreListIncidentsService = new LivescoreListIncidentsService();
        }
        final LivescoreIncidentsRequestWrapper wrapper = new LivescoreIncidentsRequestWrapper(request);
        final LivescoreIncidentsResponse incidents = mLivescoreListIncidentsService.getListIncidents(
                mAppKey, mSessionToken, wrapper, mJurisdiction.getExchangeAPIEndPoint(), mNetTimeoutMsec, 
                mIsUseHttpCompression, mIsLogNetActivity);
        // The incidents response also hands its data over through getScores, and that is what the
        // result receives.
        final LivescoreIncidentsResult result = new LivescoreIncidentsResult(incidents.getScores());
        return result;
    }

    /**
     * places orders in batches of at most {@link #MaxBetsToPlace()}
     * instructions
     * 
     * @param request request
     * @return report of the last batch holding the collected instruction
     *         reports, or only the reports of the first unsuccessful batch
     */
    @Override
    public PlaceOrdersResult PlaceOrders(final PlaceBetRequest request) {
        if (mPlaceOrdersService == null) {
        	mPlaceOrdersService = new PlaceOrdersService();
        }
        // split instructions into batches of at most MaxBetsToPlace()
        ArrayList respList = new ArrayList(request.getAllPlaceInstructionsSize());
        // retList begins as the collecting list and is switched to a failing batch's reports. The
        // result therefore carries either all gathered reports or only those of the failing batch.
        List retList = respList;
        PlaceOrdersResponse responseObj;
        // The batch size is MaxBetsToPlace, so 450 instructions go out in at least three requests,
        // sent in the order the request returns the batches.
        Collection<List<PlaceInstruction>> bulks = request.getPlaceInstructionsListOfSublists(MaxBetsToPlace());
        PlaceOrdersResult result = null;
        for (List<PlaceInstruction> nextBulk : bulks) {
            // Each batch request is built from the original and given only this batch's
            // instructions.
            final PlaceBetRequest nextRequestData = new PlaceBetRequest(request);
                nextRequestData.setPlaceInstructions(nextBulk);
                final PlaceOrdersRequestWrapper requestIb = new PlaceOrdersRequestWrapper(nextRequestData);
                responseObj = mPlaceOrdersService.placeOrders(
                        mAppKey,
                        mSessionToken,
                        requestIb,
                        mJurisdiction.getExchangeAPIEndPoint(),
                        mNetTimeoutMsec,
                        mIsUseHttpCompression,
                        mIsLogNetActivity);
                result = new PlaceOrdersResult(responseObj);
                // A successful batch adds its reports and the loop continues. A failing batch ends
                // the loop, batches after it are never sent, and earlier ones are not undone.
                if (result.isSuccessfulReport()) {
                    respList.addAll(result.getInstructionReports());
                } else {
                    retList = result.getInstructionReports();
                    break; // stop at the first unsuccessful batch
                }

        }
        // result is the last batch's report. Its instruction reports are replaced by retList, and
        // the rest stays as that batch returned it.
        result.setInstructionReports(retList);
        return result;
    }

    /**
     * replaces orders in batches of at most {@link #MaxBetsToReplace()}
     * instructions
     */
    @Override
    public ReplaceOrdersResult ReplaceOrders(final ReplaceOrdersRequest request) {
        if (mReplaceOrdersService == null) {
        	mReplaceOrdersService = new ReplaceOrdersService();
        }
        // split instructions into batches of at most MaxBetsToReplace()
        ArrayList respList = new ArrayList(request.getInstructionsSize());
        List retList = respList;
        ReplaceOrdersResponse responseObj;
        // Batches of MaxBetsToReplace, that is 60, are built and sent one by one in the same way
        // as in PlaceOrders.
        Collection<List<ReplaceInstruction>> bulks = request.getReplaceInstructionsListOfSublists(MaxBetsToReplace());
        ReplaceOrdersResult result = null;
        for (List<ReplaceInstruction> nextBulk : bulks) {
            final ReplaceOrdersRequest nextRequestData = new ReplaceOrdersRequest(request);
                nextRequestData.setInstructions(nextBulk);
                final ReplaceOrdersRequestWrapper requestIb = new ReplaceOrdersRequestWrapper(nextRequestData);
                responseObj = mReplaceOrdersService.replaceOrders(
                        mAppKey,
                        mSessionToken,
                        requestIb,
                        mJurisdiction.getExchangeAPIEndPoint(),
                        mNetTimeoutMsec,
                        mIsUseHttpCompression,
                        mIsLogNetActivity);
                result = new ReplaceOrdersResult(responseObj);
                // Same stop rule as PlaceOrders: collect reports on success, otherwise keep only
                // the failing batch's reports and stop.
                if (result.isSuccessfulReport()) {
                    respList.addAll(result.getInstructionReports());
                } else {
                    retList = result.getInstructionReports();
                    break; // stop at the first unsuccessful batch
                }
        }
        // The report of the last batch sent carries the final instruction reports.
        result.setInstructionReports(retList);
        return result;
    }

    /**
     * updates orders in batches of at most {@link #MaxBetsToReplace()}
     * instructions
     */
    @Override
    public UpdateOrdersResult UpdateOrders(UpdateOrdersRequest request) {
        if (mUpdateOrdersService == null) {
        	mUpdateOrdersService = new UpdateOrdersService();
        }
        // split instructions into batches of at most MaxBetsToReplace()
        ArrayList respList = new ArrayList(request.getInstructionsSize());
        List retList = respList;
        UpdateOrdersResponse responseObj;
        // Update batches also use MaxBetsToReplace, so updates and replacements share the
        // 60-instruction size.
        Collection<List<UpdateInstruction>> bulks = request.getUpdateInstructionsListOfSublists(MaxBetsToReplace());
        UpdateOrdersResult result = null;
        for (List<UpdateInstruction> nextBulk : bulks) {
            final UpdateOrdersRequest nextRequestData = new UpdateOrdersRequest(request);
                nextRequestData.setInstructions(nextBulk);
                final UpdateOrdersRequestWrapper requestIb = new UpdateOrdersRequestWrapper(nextRequestData);
                responseObj = mUpdateOrdersService.updateOrders(
                        mAppKey,
                        mSessionToken,
                        requestIb,
                        mJurisdiction.getExchangeAPIEndPoint(),
                        mNetTimeoutMsec,
                        mIsUseHttpCompression,
                        mIsLogNetActivity);
                result = new UpdateOrdersResult(responseObj);
                // Same collect-or-stop rule as the other order methods.
                if (result.isSuccessfulReport()) {
                    respList.addAll(result.getInstructionReports());
                } else {
                    retList = result.getInstructionReports();
                    break; // stop at the first unsuccessful batch
                }
        }
        // As in ReplaceOrders, the last batch's report receives the collected or failing reports.
        result.setInstructionReports(retList);
        return result;
    }

    /**
     * logs out and clears the session token of this client
     * 
     * @return status and error code of the logout call
     */
    @Override
    public LogoutResult Logout() {
    	// The logout result copies the status and error code from the raw response.
    	LogoutResult logoutResult = new LogoutResult();
        if (mLogout == null) {
        	mLogout = new LogoutService();
        }
        // Uses the jurisdiction's logout endpoint rather than the exchange API endpoint.
        final LogoutResponse response = mLogout.makeLogout(mAppKey,
        		mSessionToken, mJurisdiction.getLogoutEndPoint(), mNetTimeoutMsec, mIsUseHttpCompression,
        		mIsLogNetActivity);
        logoutResult.setStatus(response.getStatus());
        logoutResult.setErrorCode(response.getError());
        // The token is cleared whatever status the logout returned. The client needs a new token
        // from a login or from setSessionToken before later calls send a usable one.
        setSessionToken(EMPTY_SESSION_TOKEN);
        return logoutResult;
    }
}
