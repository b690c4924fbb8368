package unnamed;

public interface TokenApi {
    /**
     * Fetches a subscription token. The application key and session token are sent as headers.
     */
    @Endpoint("exchange/account/rest/v1.0/getApplicationSubscriptionToken/")
    ApiCall<String> getToken(@RequestHeader("X-Application") String applicationKey,
                             @RequestHeader("X-Authentication") String sessionToken,
                             @BodyParam RequestPayload tokenRequest);
}
