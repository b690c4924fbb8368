/*
 * Abstract layer over WindowInsetsControllerBase whose two constructors pass either a Window or a
 * platform WindowInsetsController, plus a BaseInsetsController, straight to the base class.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

public abstract class AbstractWindowInsetsController extends WindowInsetsControllerBase {
	public AbstractWindowInsetsController(final Window window, final BaseInsetsController baseInsetsController) {
		super(window, baseInsetsController);
	}

	public AbstractWindowInsetsController(final WindowInsetsController windowInsetsController, final BaseInsetsController baseInsetsController) {
		super(windowInsetsController, baseInsetsController);
	}
}
