package unnamed;

import android.view.View;

/**
 * Callback for a view action; the boolean result reports the outcome.
 */
public interface OnViewActionListener {
    boolean perform(View view, ActionArguments arguments);
}
