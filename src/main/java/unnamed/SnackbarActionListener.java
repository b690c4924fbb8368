/*
 * One click listener class serves snackbar actions, with kind fixed at construction. Every kind,
 * not only 0, reaches the default branch, so any click dismisses the snackbar the listener was
 * built with.
 */
package unnamed;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * The action button of a snackbar; kind 0 (OK) closes the snackbar.
 */
public final class SnackbarActionListener implements View.OnClickListener {
    public final Snackbar snackbar;
    public final byte kind;

    public SnackbarActionListener(Snackbar snackbar, byte kind) {
        this.snackbar = snackbar;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            default:
                snackbar.dismiss();
                break;
        }
    }
}
