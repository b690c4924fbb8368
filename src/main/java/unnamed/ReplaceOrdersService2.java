package unnamed;

public interface ReplaceOrdersService2 {
    /**
     * The application key and session token are sent as HTTP headers.
     */
    @PostRequest("exchange/betting/rest/v1.0/replaceOrders/")
    ApiCall<ReplaceOrdersResponse> replaceOrders(
        @HeaderParam("X-Application") String appKey,
        @HeaderParam("X-Authentication") String sessionToken,
        @RequestBody ReplaceOrdersRequestWrapper replaceOrdersRequestWrapper
    );
}
