/*
 * Passes its context, component name and callback holder unchanged to the CustomTabsSessionBase
 * constructor and adds nothing else.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

public final class ComponentBinding extends CustomTabsSessionBase {

    public ComponentBinding(Context context, ComponentName mComponent,
                            ComponentNameHolder mCallback) {
        super(context, mComponent, mCallback);
    }

}
