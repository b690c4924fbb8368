/*
 * Pairs a ComponentName with an IBinder in one value whose fields can't be reassigned.
 */
package unnamed;

import android.content.ComponentName;
import android.os.IBinder;

public final class ServiceBinding {
    public final ComponentName name;
    public final IBinder binder;

    public ServiceBinding(ComponentName name, IBinder binder) {
        this.name = name;
        this.binder = binder;
    }
}
