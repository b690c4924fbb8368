/*
 * A Runnable that carries a text view and a text, to be posted to the UI thread; run only sets
 * that text.
 */
package unnamed;

import android.widget.TextView;

/**
 * Sets a text on a text view when run on the UI thread, keeping its spans; kind names the livescore
 * view that posts it (4 greyhound races, 5 horse races, 6 tennis).
 */
public final class UiTextUpdater implements Runnable {
    public final int kind;
    public final TextView view;
    public final CharSequence text;

    public UiTextUpdater(int kind, TextView view, CharSequence text) {
        this.kind = kind;
        this.view = view;
        this.text = text;
    }

    @Override
    public final void run() {
        // BufferType.SPANNABLE makes the view keep the text as a Spannable, so the style spans in
        // text survive and can still be changed afterwards.
        this.view.setText(this.text, TextView.BufferType.SPANNABLE);
    }
}
