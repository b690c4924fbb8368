/*
 * Serves several values from one Provider class, chosen by a byte index fixed at construction.
 * Index 0 gives an empty set, 1 to 4 call static ExecutorsRegistrar methods, and any other index
 * calls RemoteConfigComponent.a(). Nothing is cached between get() calls.
 */
package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import java.util.Collections;

public final class IndexedProvider implements Provider
{
    public final byte index;

    public IndexedProvider(byte index) {
        this.index = index;
    }

    @Override
    public final Object get() {
        switch(this.index) 
        {
        case 0:
            return Collections.emptySet();
        case 1:
            return ExecutorsRegistrar.f();
        case 2:
            return ExecutorsRegistrar.c();
        case 3:
            return ExecutorsRegistrar.h();
        case 4:
            return ExecutorsRegistrar.b();
        default:
            return RemoteConfigComponent.a();
        }
    }
}
