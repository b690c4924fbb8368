/*
 * Adapts Firebase's ComponentFactory interface so that one class can stand for several registrar
 * factory methods. The kind byte, fixed at construction, selects which static method create()
 * calls with the container.
 */
package unnamed;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class FirebaseComponentFactory implements ComponentFactory {
    /**
     * Selects the factory method, from 0 to 10; any value outside that range, including negatives,
     * uses the last TransportRegistrar branch.
     */
    public final byte kind;

    public FirebaseComponentFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Each call passes the container on unchanged and returns whatever the chosen registrar
        // method builds; the class holds no state besides kind.
        switch (this.kind) {
            case 0:
                return AbtRegistrar.a(componentContainer);
            case 1:
                return DefaultUserAgentPublisher.a(componentContainer);
            case 2:
                return ExecutorsRegistrar.g(componentContainer);
            case 3:
                return ExecutorsRegistrar.e(componentContainer);
            case 4:
                return ExecutorsRegistrar.a(componentContainer);
            case 5:
                return ExecutorsRegistrar.d(componentContainer);
            case 6:
                return FirebaseInstallationsRegistrar.a(componentContainer);
            case 7:
                return FirebaseSessionsRegistrar.b(componentContainer);
            case 8:
                return FirebaseSessionsRegistrar.a(componentContainer);
            case 9:
                return TransportRegistrar.c(componentContainer);
            case 10:
                return TransportRegistrar.b(componentContainer);
            // Reached for any kind other than 0 through 10, for example 11 or -1.
            default:
                return TransportRegistrar.a(componentContainer);
        }
    }
}
