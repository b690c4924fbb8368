/*
 * Holds the service to reach its remote config and log tag; each update triggers one activation,
 * and FetchCallback handles its outcome.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.selvevia.service.BODService;

/**
 * Real-time remote config updates for the service: an update is activated, and the activation's
 * outcome refreshes the version kill-switch the same way a fetch does.
 */
public final class ConfigUpdateListener implements com.google.firebase.remoteconfig.ConfigUpdateListener {

    public final BODService service;

    public ConfigUpdateListener(BODService service) {
        this.service = service;
    }

    @Override
    public void onUpdate(ConfigUpdate configUpdate) {
        // Activates all fetched values, whatever keys the update names.
        service.remoteConfig.activate().addOnCompleteListener(new FetchCallback(service));
    }

    @Override
    public void onError(FirebaseRemoteConfigException error) {
        // Only logged; nothing is activated or retried here.
        Log.w(service.tag, "Config update failed", error);
    }
}
