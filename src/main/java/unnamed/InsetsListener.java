/*
 * Callback that takes a view's insets state and returns one.
 */
package unnamed;

import android.view.View;

public interface InsetsListener {
    WindowInsetsState onApplyWindowInsets(View v, WindowInsetsState insets);

}
