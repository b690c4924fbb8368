/*
 * Groups listeners by an int type, each held through a WeakReference so registration does not keep
 * it alive.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

public final class ListenerRegistry2 {

    /**
     * Must be assigned before addListener runs, or that call throws NullPointerException.
     */
    public HashMap listeners;

    public final void addListener(int type, MarkerInterface2 listener) {
        var listeners = this.listeners;
        var temp = (HashSet) listeners.get(type);
        HashSet temp2;
        if (temp == null) {
            temp2 = new HashSet<>();
            listeners.put(type, temp2);
        } else {
            temp2 = temp;
        }
        // WeakReference compares by identity, so adding one listener twice stores two entries.
        var reference = new WeakReference(listener);
        temp2.add(reference);
    }

}
