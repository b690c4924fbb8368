/*
 * Binder base for a remote service; asInterface returns the same-process implementation when the
 * binder has one, and otherwise wraps the binder in a BODServiceProxy.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class ServiceStub extends Binder implements RemoteService {
    public static RemoteService asInterface(IBinder binder) {
        // A null binder yields null instead of a proxy.
        if (binder == null) return null;

        IInterface localInterface = binder.queryLocalInterface("com.selvevia.service.IBODService");
        if ((localInterface != null) && (localInterface instanceof RemoteService)) {
            return (RemoteService) localInterface;
        }
        BODServiceProxy proxy = new BODServiceProxy();
        proxy.remote = binder;
        return proxy;
    }
}
