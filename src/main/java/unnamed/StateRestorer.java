/*
 * Callback contract that restores state from a Bundle under a given key string.
 */
package unnamed;

import android.os.Bundle;

public interface StateRestorer {
    void restoreState(Bundle state, String key);
}
