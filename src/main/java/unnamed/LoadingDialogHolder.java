/*
 * Only holds the dialog reference; nothing here shows or dismisses it.
 */
package unnamed;

import android.app.Dialog;

/**
 * A screen that shows a web page behind a loading dialog (WebPageClient mode 2): the dialog is
 * dismissed once the page has loaded.
 */
public class LoadingDialogHolder {
    public Dialog dialog;
}
