/*
 * Declares the menu call for Retrofit: a GET whose path carries the locale and whose answer is the
 * root node of the whole tree.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface EventsHierarchyApi {
    /**
     * The whole navigation menu in the given language; both headers go on every call.
     */
    @GET("exchange/betting/rest/v1/{locale}/navigation/menu.json")
    Call<EventNodeData> getEventsHierarchy(@Header("X-Application") String appKey, @Header("X-Authentication") String sessionToken, @Path("locale") String locale);
}
