package unnamed;

import android.util.Log;

import com.selvevia.service.BODService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

/**
 * Handles the outcome of a remote config fetch for the service.
 */
public final class FetchCallback implements
        OnCompleteListener<Boolean>,
        OnFailureListener {

    public final BODService service;

    public FetchCallback(BODService service) {
        this.service = service;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            Boolean remoteConfigParams = task.getResult();
            remoteConfigParams.booleanValue();
            // Sets the deprecation flag from the deprecation parameter whenever a fetch completes
            // successfully.
            service.appVersionDeprecated = service.remoteConfig.getBoolean("isThisAppVersionDeprecated");
        }
    }

    @Override
    public void onFailure(Exception exception) {
        // A failed fetch is only logged, and the deprecation flag keeps its previous value.
        Log.w(service.tag, "Config fetch failed", exception);
    }
}
