/*
 * Component factory whose kind picks which library factory method builds the component from the
 * stored argument and the container: 0 calls DefaultHeartBeatController.c and 1 calls
 * RemoteConfigRegistrar.a, both with a Qualified argument, and any other kind calls
 * CrashlyticsRegistrar.a with the registrar itself as argument.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

public final class RegistrarComponentFactory implements ComponentFactory{
    
    /**
     * Its type must match kind, or create throws ClassCastException.
     */
    public final Object argument;
    public final byte kind;

    public RegistrarComponentFactory(Object argument, byte kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        switch(this.kind){
            case 0 -> { 
                return DefaultHeartBeatController.c((Qualified) argument, componentContainer); }
            case 1 -> {
                return RemoteConfigRegistrar.a((Qualified) this.argument, componentContainer); }
            default -> {
                return CrashlyticsRegistrar.a((CrashlyticsRegistrar) this.argument, componentContainer); }
        }
    }
}
