/*
 * Runs one of two jobs, chosen by kind at construction. Kind 0 reschedules itself on the button's
 * mainHandler, so a single post starts a loop that redraws the time text each second. Kind 17 runs
 * once: it reads a raw resource fully into memory and delivers the text to the viewer's loader
 * Handler as message 0. Any other kind throws IllegalArgumentException when run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.selvevia.ui.controls.InplayNowInplaySoonEventButton;
import com.selvevia.ui.controls.LocalHtmlViewer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * A task shared by two owners; kind picks the work and how owner is cast.
 * 0 (the one-argument constructor): keeps an in-play event button's time text current, once a
 *    second, until the button's screen is gone.
 * 17: reads the bundled HTML page of a LocalHtmlViewer (on a background thread) and hands it to the
 *    viewer's loader; a page that cannot be read is handed over as null.
 */
public final class TaskRunnable implements Runnable {
    public final Object owner;
    public final byte kind;

    public TaskRunnable(InplayNowInplaySoonEventButton button) {
        this(button, (byte) 0);
    }

    public TaskRunnable(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                InplayNowInplaySoonEventButton button = (InplayNowInplaySoonEventButton) owner;
                Context context = button.getContext();
                // The loop ends only when the button's context is an Activity that has been
                // destroyed; then no next run is posted.
                if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                    return;
                }
                // With no event result yet, the text is left alone but the loop keeps running, so
                // the text appears once a result is set.
                if (button.eventResult != null) {
                    button.setEllipsizedSpannedText(button.buildStatusText());
                }
                button.mainHandler.postDelayed(this, 1000L);
                return;
            }
            case 17: {
                LocalHtmlViewer viewer = (LocalHtmlViewer) owner;
                String html = null;
                try (InputStream in = viewer.getResources().openRawResource(viewer.rawResId)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // Bytes are collected in 8192-byte chunks and decoded once at the end, so a
                    // UTF-8 character split across two chunks still decodes correctly.
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    html = new String(out.toByteArray(), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    Log.e(viewer.tag, "Cannot read the page", e);
                }
                // A message is always sent, so the loader hears back both when the page loads and
                // when it fails (null).
                viewer.loader.sendMessage(viewer.loader.obtainMessage(0, html));
                return;
            }
            default:
                throw new IllegalArgumentException("TaskRunnable kind " + kind);
        }
    }
}
