/*
 * Abstraction over something that supplies an Intent and can be finished.
 */
package unnamed;

import android.content.Intent;

public interface IntentHost {
    void finish();

    Intent getIntent();
}
