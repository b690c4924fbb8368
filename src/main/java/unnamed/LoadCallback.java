package unnamed;

import java.io.IOException;

/**
 * Handle for one load tied to a Call: cancel, finish or report failure.
 */
public interface LoadCallback {
    void cancel();

    void finish();

    void onFailure(Request request, IOException exception);

    Call getCall();
}
