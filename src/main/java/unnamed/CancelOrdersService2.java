package unnamed;

public interface CancelOrdersService2 {
    /**
     * The application key and session token are sent as HTTP headers.
     */
    @PostRequest("exchange/betting/rest/v1.0/cancelOrders/")
    ApiCall<CancelOrdersResponse> cancelOrders(
        @HeaderParam("X-Application") String appKey,
        @HeaderParam("X-Authentication") String sessionToken,
        @RequestBody CancelOrdersWrapper cancelOrdersWrapper
    );
}
