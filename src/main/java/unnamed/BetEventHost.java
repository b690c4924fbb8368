/*
 * Holds only the view that the answers' snackbars are anchored on; it carries no other state.
 */
package unnamed;

import android.view.View;

/**
 * A screen that receives the bet update dialog's answers (ClickListenerFactory kind 23): the
 * "bet has been updated" notice or the error text is shown as a snackbar anchored on anchorView.
 */
public class BetEventHost {
    public View anchorView;
}
