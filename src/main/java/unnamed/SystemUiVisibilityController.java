/*
 * Adapts window system bars through decor-view visibility bits, window flags and a wrapped
 * BaseInsetsController. prepare and refresh walk inset bits 1 to 512 against a fixed mask, hiding
 * or showing through the controller's delegate. setEnabledState and isActive set, clear and read
 * bit 8192. The two helpers at the end do the bitwise updates.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public class SystemUiVisibilityController extends AppUtils {
    public final Window window;
    public final BaseInsetsController controller;

    public SystemUiVisibilityController(Window window, BaseInsetsController baseInsetsController) {
        this.window = window;
        this.controller = baseInsetsController;
    }

    @Override
    public final void prepare() {
        // Walks the inset type bits; only the IME bit (8) is in the mask.
        int i = 1;
        // i doubles from 1 to 512 (ten values). With mask 8, only the pass with i == 8 reaches a
        // branch.
        while (i <= 512) {
            if ((8 & i) != 0) {
                if (i == 1) {
                    addSystemUiFlags(4);
                } else if (i == 2) {
                    addSystemUiFlags(2);
                } else if (i == 8) {
                    ((BaseInsetsController) this.controller.delegate).hide();
                }
            }
            i <<= 1;
        }
    }

    @Override
    public final boolean isActive() {
        return (this.window.getDecorView().getSystemUiVisibility() & 8192) != 0;
    }

    @Override
    public final void setEnabledState(boolean enabled) {
        if (enabled) {
            // Clears window flag 67108864 and sets the top bit before setting visibility bit 8192.
            this.window.clearFlags(67108864);
            this.window.addFlags(Integer.MIN_VALUE);
            addSystemUiFlags(8192);
        } else {
            clearSystemUiFlags(8192);
        }
    }

    @Override
    public final void refresh() {
        int i = 1;
        // Mirrors prepare. With the same mask, only the pass with i == 8 acts, calling show on the
        // delegate.
        while (i <= 512) {
            if ((8 & i) != 0) {
                if (i == 1) {
                    clearSystemUiFlags(4);
                    this.window.clearFlags(1024);
                } else if (i == 2) {
                    clearSystemUiFlags(2);
                } else if (i == 8) {
                    ((BaseInsetsController) this.controller.delegate).show();
                }
            }
            i <<= 1;
        }
    }

    public final void addSystemUiFlags(int i) {
        View decorView = this.window.getDecorView();
        // ORs the bits in, keeping the rest. For example, 8192 plus 4 gives 8196.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | i);
    }

    public final void clearSystemUiFlags(int i) {
        View decorView = this.window.getDecorView();
        // Clears only the given bits. For example, 8196 with 4 cleared gives 8192.
        decorView.setSystemUiVisibility((~i) & decorView.getSystemUiVisibility());
    }
}
