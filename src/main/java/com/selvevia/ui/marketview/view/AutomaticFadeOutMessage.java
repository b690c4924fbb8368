/*
 * A text view that starts hidden, announces its text changes politely to accessibility services,
 * and holds a main-thread Handler with a FadeOutTask built for this view. The timeout (5000 by
 * default, replaceable through setFadeOutTimeout) and the fadeScheduled flag are shared state, and
 * detaching from the window removes any pending run of that task.
 */
package com.selvevia.ui.marketview.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.FadeOutTask;

public class AutomaticFadeOutMessage extends AppCompatTextView {
    public static final int DEFAULT_FLAGS = 0;
    public int fadeOutTimeout;
    public boolean fadeScheduled;
    public Handler handler;
    public FadeOutTask hideTask;

    public AutomaticFadeOutMessage(Context context) {
        super(context);
        initialize();
    }

    public AutomaticFadeOutMessage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initialize();
    }

    public AutomaticFadeOutMessage(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initialize();
    }

    public final void initialize() {
        this.fadeOutTimeout = 5000;
        this.fadeScheduled = false;
        // The view takes no layout space until a message is shown.
        setVisibility(View.GONE);
        // Value 1 is the platform's polite live-region mode, so screen readers announce text
        // changes without interrupting.
        setAccessibilityLiveRegion(1);
        // Bound to the main looper, so posted tasks run on the UI thread whichever thread built
        // the view.
        this.handler = new Handler(Looper.getMainLooper());
        this.hideTask = new FadeOutTask(this, (byte) 0);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending task so it cannot run against a view that is no longer attached.
        this.handler.removeCallbacks(this.hideTask);
    }

    public void setFadeOutTimeout(int i) {
        // Stored as given with no range check, and it does not affect a task that is already
        // pending.
        this.fadeOutTimeout = i;
    }
}
