/*
 * Forwards a font load result according to kind. Kind 0 passes it to a builder target,
 * substituting a result with code -3 for null. Any other kind treats the target as a string key,
 * takes the callbacks pending under it from the shared cache while holding the loader lock, then
 * hands each of them the result.
 */
package unnamed;

import java.util.ArrayList;

public final class ResultForwarder implements LayoutCallback {
    public final byte kind;
    public final Object target;

    public ResultForwarder(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                FontLoadResult result = (FontLoadResult) obj;
                if (result == null) {
                    result = new FontLoadResult(-3);
                }
                ((CustomTabsBuilder) target).onResult(result);
                return;
            default:
                FontLoadResult loadResult = (FontLoadResult) obj;
                Object lock = TypefaceLoader.lock;
                ArrayList arrayList;
                // Removing the entry inside the lock means a pending list is taken and notified
                // once; a key with no list returns without notifying anyone.
                synchronized (lock) {
                    ClassCache classCache = TypefaceLoader.compatLock;
                    String str = (String) target;
                    arrayList = (ArrayList) classCache.get(str);
                    if (arrayList == null) {
                        return;
                    }
                    classCache.remove(str);
                }
                // The pending callbacks are notified outside the lock
                for (int i2 = 0; i2 < arrayList.size(); i2++) {
                    ((LayoutCallback) arrayList.get(i2)).accept(loadResult);
                }
                return;
        }
    }
}
