/*
 * Cleans up after a dead remote binder by unlinking the death recipient the service keeps for that
 * binder and removing the binder's entry from the service's map. id picks how session is read: 0
 * treats it as a SessionRef whose callback wraps the binder, and any other value as an
 * AuthSessionToken whose sessionToken wraps it.
 */
package unnamed;

import android.os.IBinder;

import androidx.browser.customtabs.CustomTabsService;

import java.util.NoSuchElementException;

public final class DeathRecipientHolder implements IBinder.DeathRecipient {

    public final byte id;
    public final OwnerRef owner;
    /**
     * Its runtime type has to match id, or binderDied fails with a ClassCastException.
     */
    public final Object session;

    public DeathRecipientHolder(OwnerRef ownerRef, Object session, byte id) {
        this.id = id;
        this.owner = ownerRef;
        this.session = session;
    }

    @Override public final void binderDied() {
        switch(this.id) {
            case 0 -> unlinkSession();
            default -> {
                var ownerRef = this.owner;
                var session = (AuthSessionToken) this.session;
                CustomTabsService service = ownerRef.service;
                try {
                    // Holding the map's lock keeps the lookup, the unlink and the removal together
                    // against other code locking the same map.
                    synchronized(service.mDeathRecipientMap){
                        var sessionToken = session.sessionToken;
                        IBinder binder;
                        binder = sessionToken == null ? null : ((BinderWrapper)sessionToken).binder;
                        if(binder != null){
                            binder.unlinkToDeath((IBinder.DeathRecipient) service.mDeathRecipientMap.get(binder), 0);
                            service.mDeathRecipientMap.remove(binder);
                        }
                    }
                } catch (NoSuchElementException ignored) {}
            }
        }
    }

    private void unlinkSession(){
        IBinder binder;
        var ownerRef = this.owner;
        var session = (SessionRef)this.session;
        CustomTabsService service = ownerRef.service;

        try{
            synchronized(service.mDeathRecipientMap){
                binder = session.callback == null ? null : ((BinderWrapper2)session.callback).binder;
                if(binder != null){
                    binder.unlinkToDeath((IBinder.DeathRecipient) service.mDeathRecipientMap.get(binder), 0);
                    service.mDeathRecipientMap.remove(binder);
                }
            }
        } catch (NoSuchElementException ignored) {}
    }
}
