/*
 * A Retrofit interface for one POST call that returns the account's applications, each with its
 * subscription tokens.
 */
package unnamed;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ListAccountSubscriptionTokensApi {
    /**
     * Both headers go on every call; the body is empty.
     */
    @POST("exchange/account/rest/v1.0/listAccountSubscriptionTokens/")
    Call<List<ApplicationInfo>> listAccountSubscriptionTokens(@Header("X-Application") String appKey, @Header("X-Authentication") String sessionToken);
}
