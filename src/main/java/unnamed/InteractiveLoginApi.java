/*
 * Retrofit description of the interactive login call; an instance comes from Retrofit.create, and
 * each call returns a Call to run.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface InteractiveLoginApi {
   /**
    * Sends username and password as form fields, with the application key in the X-Application
    * header.
    */
   @FormUrlEncoded
   @POST("api/login")
   Call<InteractiveLoginResponse> login(@Header("X-Application") String applicationKey, @Field("username") String username, @Field("password") String password);
}
