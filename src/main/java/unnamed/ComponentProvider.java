/*
 * Supplies a Firebase component lazily: the stored data object and the type byte decide which
 * factory get() calls.
 */
package unnamed;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentDiscovery;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;

public final class ComponentProvider
        implements Provider {

    public final byte type;
    public final Object data;

    public ComponentProvider(Object data, byte type) {
        this.type = type;
        this.data = data;
    }

    @Override
    public final Object get() {
        var temp = this.data;
        // Type 0 treats data as a String for ComponentDiscovery.a; any other type treats it as a
        // FirebaseApp, so a mismatched data object fails with ClassCastException only when get()
        // runs.
        switch (this.type) {
            case 0:
                return ComponentDiscovery.a((String) temp);
            default:
                return FirebaseInstallations.e((FirebaseApp) temp);
        }
    }

}
