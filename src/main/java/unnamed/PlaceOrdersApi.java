package unnamed;

public interface PlaceOrdersApi {

    /**
     * Trailing slash is part of the path; both header values go out on every call.
     */
    @ApiPath("exchange/betting/rest/v1.0/placeOrders/")
    Call<PlaceOrdersResponse> placeOrders(@ApiHeader("X-Application") String appKey, @ApiHeader("X-Authentication") String sessionToken, @ApiBody PlaceOrdersRequestWrapper body);
}
