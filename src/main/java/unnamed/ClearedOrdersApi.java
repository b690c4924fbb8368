package unnamed;

public interface ClearedOrdersApi {

    /**
     * Both headers are required by the endpoint; the request body is sent as given.
     */
    @Endpoint("exchange/betting/rest/v1.0/listClearedOrders/")
    ApiCall<ClearedOrder> listClearedOrders(
            @Header("X-Application") String appKey,
            @Header("X-Authentication") String sessionToken,
            @Body ClearedOrdersRequestWrapper request
    );
}
