/*
 * Contract for a load tied to an OkHttp Call that can be cancelled or finished and reports
 * failures.
 */
package unnamed;

import java.io.IOException;
import okhttp3.Call;
import okhttp3.Request;

public interface LoadCallback {
    void cancel();

    void finish();

    void onFailure(Request request, IOException exception);

    Call getCall();
}
