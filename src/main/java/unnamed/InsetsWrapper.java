/*
 * Passes a WindowInsetsCompat and the raw WindowInsets straight to BaseInsetsImpl, adding nothing
 * of its own.
 */
package unnamed;

import android.view.WindowInsets;

public class InsetsWrapper extends BaseInsetsImpl {

    public InsetsWrapper(WindowInsetsCompat platformInsetsCompat, WindowInsets windowInsets) {
        super(platformInsetsCompat, windowInsets);
    }
}
