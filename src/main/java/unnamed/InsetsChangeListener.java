/*
 * Records in a shared flag whether the input-method insets are currently among those the
 * controller can control.
 */
package unnamed;

import android.view.WindowInsets;
import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InsetsChangeListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final AtomicBoolean imeVisible;

    public InsetsChangeListener(AtomicBoolean imeVisible){
        this.imeVisible = imeVisible;
    }

    @Override
    public final void onControllableInsetsChanged(WindowInsetsController controller, int mask) {
        // Tests only the IME type bit in the mask; other inset types are ignored.
        boolean imeControllable = (mask & WindowInsets.Type.ime()) != 0;
        this.imeVisible.set(imeControllable);
    }
}
