/*
 * Groups small helpers: option constants for file moves and opens, throw helpers that build a
 * message by string concatenation, an edit-text binder that sets numeric input, and a callback
 * that writes a name and a time into the inline snackbar. Every fail method throws and never
 * returns normally, so a caller can end a branch with it.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.EditTextPreference;

import com.selvevia.R;

import java.io.IOException;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;

public final class DismissAction implements EditTextPreference.OnBindEditTextListener, TextTimeCallback {

    public final byte inputKind;

    public DismissAction(byte inputKind) {
        this.inputKind = inputKind;
    }

    public static StandardCopyOption atomicMoveOption() {
        return StandardCopyOption.ATOMIC_MOVE;
    }

    public static StandardOpenOption readOption() {
        return StandardOpenOption.READ;
    }

    /**
     * The index goes after the message, so (3, "Bad slot ") gives "Bad slot 3".
     */
    public static void failWithIndex(int index, String message) {
        throw new IllegalStateException(message + index);
    }

    /**
     * Calls toString on the message, so a null message raises NullPointerException in place of the
     * IllegalArgumentException.
     */
    public static void failArgument(Object message) {
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * The leading empty string forces string concatenation, so null values print as "null"; the
     * IOException escapes through sneakyThrow although the method declares no checked exception.
     */
    public static void failIo(Object first, Object second) {
        throw sneakyThrow(new IOException("" + first + second));
    }

    public static void failState(Object value, String message) {
        throw new IllegalStateException(message + value);
    }

    /**
     * For ("a", "Mismatch: ", "b") the message reads "Mismatch: a and b".
     */
    public static void failArgumentPair(Object first, String message, Object second) {
        throw new IllegalArgumentException(message + first + " and " + second);
    }

    /**
     * Joins the four values after the message with no separators between them.
     */
    public static void failStateMulti(Object first, String message, Object second, Object third, Object fourth) {
        throw new IllegalStateException(message + first + second + third + fourth);
    }

    public static void failIoMessage(String message) {
        throw sneakyThrow(new IOException(message));
    }

    public static StandardCopyOption replaceExistingOption() {
        return StandardCopyOption.REPLACE_EXISTING;
    }

    public static void failArgumentConcat(Object first, Object second) {
        throw new IllegalArgumentException("" + first + second);
    }

    public static void failStateWith(Object value, String message) {
        throw new IllegalStateException(message + value);
    }

    public static void failStatePair(Object first, String message, Object second) {
        throw new IllegalStateException(message + first + second);
    }

    public static StandardOpenOption createNewOption() {
        return StandardOpenOption.CREATE_NEW;
    }

    public static void failStateFor(Object value, String message) {
        throw new IllegalStateException(message + value);
    }

    public static StandardOpenOption createOption() {
        return StandardOpenOption.CREATE;
    }

    @Override
    public final void onBindEditText(EditText editText) {
        // 8194 is InputType.TYPE_CLASS_NUMBER (2) plus TYPE_NUMBER_FLAG_DECIMAL (8192), so the
        // keyboard offers decimal numbers; every kind gets this same input type.
        switch (this.inputKind) {
            case 6:
                editText.setInputType(8194);
                break;
            default:
                editText.setInputType(8194);
                break;
        }
    }

    @Override
    public final void onTextTime(CharSequence name, long timeInMs) {
        TextView messageView;
        // inlineView is static state shared through SnackbarHelper; when it is unset, or lacks the
        // message view, nothing is written.
        View view = SnackbarHelper.inlineView;
        if (view == null) {
            messageView = null;
        } else {
            messageView = (TextView) view.findViewById(R.id.market_inline_snackbar_message);
        }
        if (messageView != null) {
            // A name "Goal" with 1500 gives the text "Goal 1500".
            messageView.setText(((Object) name) + " " + timeInMs);
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
