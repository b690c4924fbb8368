/*
 * Turns the binder handed over on bind into a RemoteService: the local object itself when
 * queryLocalInterface returns one of that type, otherwise a BODServiceProxy wrapping the binder. A
 * null binder yields null. The result goes into a static field and is then posted to observers,
 * and a disconnect clears both the same way.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Publishes the bound service, or null after a disconnect, together with its state to
 * SelveViaSettings.
 */
public final class BODServiceConnection implements ServiceConnection {


    @Override
    public final void onServiceConnected(ComponentName className, IBinder iBinder) {
        RemoteService service;
        if (iBinder == null) {
            service = null;
        } else {
            IInterface localInterface = iBinder.queryLocalInterface("com.selvevia.service.IBODService");
            if (localInterface != null && localInterface instanceof RemoteService) {
                service = (RemoteService) localInterface;
            } else {
                // binder from another process: talk to it through a proxy
                BODServiceProxy proxy = new BODServiceProxy();
                service = proxy;
                proxy.remote = iBinder;
            }
        }

        // The field is set before posting, so code reacting to the update and reading the field
        // finds the new service.
        SelveViaSettings.remoteService = service;
        SelveViaSettings.remoteServiceUpdates.postValue(SelveViaSettings.remoteService);
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        SelveViaSettings.remoteService = null;
        SelveViaSettings.remoteServiceUpdates.postValue(null);
    }
}
