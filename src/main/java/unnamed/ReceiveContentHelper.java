/*
 * Pastes the text of received content into an AppCompatEditText. Content whose source is 2 is
 * handed back to the caller unhandled. Otherwise each clip item is turned into text and written
 * into the editable, and null is returned, which marks the content as consumed.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Objects;

public final class ReceiveContentHelper {
    public static ReceivedContent onReceiveContent(AppCompatEditText appCompatEditText, ReceivedContent content) {
        if (Log.isLoggable("ReceiveContent", 3)) {
            Objects.toString(content);
        }
        ContentPayload payload = content.payload;
        if (payload.getSource() == 2) {
            return content;
        }
        ClipData clip = payload.getClip();
        int flags = payload.getFlags();
        Editable text = (Editable) appCompatEditText.getText();
        Context context = appCompatEditText.getContext();
        int i = 0;
        for (int i2 = 0; i2 < clip.getItemCount(); i2++) {
            ClipData.Item itemAt = clip.getItemAt(i2);
            // Flag bit 1 asks for plain text; without it, styled text is kept.
            CharSequence itemText = (flags & 1) != 0 ? itemAt.coerceToText(context) : itemAt.coerceToStyledText(context);
            // In plain mode a Spanned result is converted with toString(), which drops its spans.
            if ((flags & 1) != 0 && itemText instanceof Spanned) {
                itemText = itemText.toString();
            }
            if (itemText != null) {
                // The first non-null item replaces the current selection. Each later item is
                // appended after a newline, so items "a" and "b" give "a\nb".
                if (i == 0) {
                    int selectionStart = Selection.getSelectionStart(text);
                    int selectionEnd = Selection.getSelectionEnd(text);
                    // Selection ends may be reversed or -1. Ordering and clamping turn (7, 3) into
                    // the range 3..7 and (-1, -1) into 0..0.
                    int start = Math.max(0, Math.min(selectionStart, selectionEnd));
                    int end = Math.max(0, Math.max(selectionStart, selectionEnd));
                    Selection.setSelection(text, end);
                    text.replace(start, end, itemText);
                    i = 1;
                } else {
                    // The selection end is read again before each insert, so the item text lands
                    // after the newline just added.
                    text.insert(Selection.getSelectionEnd(text), "\n");
                    text.insert(Selection.getSelectionEnd(text), itemText);
                }
            }
        }
        return null;
    }
}
