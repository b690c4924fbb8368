/*
 * Callback contract whose single method receives a ComponentActivity.
 */
package unnamed;

import androidx.activity.ComponentActivity;

public abstract interface ActivityAttachListener {
    public abstract void attach(ComponentActivity activity);
}
