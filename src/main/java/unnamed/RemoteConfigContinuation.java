/*
 * Implements both Task continuation interfaces for Firebase Remote Config, passing each callback
 * on to a static FirebaseRemoteConfig method along with the held config. The Task overload goes to
 * b, and the success overload goes to h with its result cast to Void.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigContinuation implements Continuation, SuccessContinuation {
    public final FirebaseRemoteConfig config;

    public RemoteConfigContinuation(FirebaseRemoteConfig config) {
        this.config = config;
    }

    @Override
    public final Object then(Task task) {
        return FirebaseRemoteConfig.b(this.config, task);
    }

    @Override
    public final Task then(Object object) {
        return FirebaseRemoteConfig.h(this.config, (Void) object);
    }
}
