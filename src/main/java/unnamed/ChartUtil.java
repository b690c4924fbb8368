/*
 * Turns error codes and exceptions into text for display. Codes are looked up as string resources
 * by name. Exceptions are searched down their cause chain for the first non-empty message or API
 * error code, which is then localized the same way. The remaining methods are aliases or thin
 * wrappers over Objects, Character and Collections.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The texts shown for errors: an exchange error code becomes the string resource of that name
 * (e.g. UNEXPECTED_ERROR) when the app has one, else it is shown as it is; an exception shows its
 * own message, or its cause's. Also the comparisons the menus, sorts and value holders use, and
 * a list of one value.
 */
public final class ChartUtil {

    private ChartUtil() {
    }

    /** The text for an error code: the string resource named after it, or the code itself. */
    public static String localizeError(Context context, String errorCode) {
        // A null or empty code is returned unchanged, so a null code gives back null.
        if (TextUtils.isEmpty(errorCode)) {
            return errorCode;
        }
        // getIdentifier returns 0 when the package has no string of that name, which makes the raw
        // code the fallback.
        int resId = context.getResources().getIdentifier(errorCode, "string", context.getPackageName());
        return resId != 0 ? context.getString(resId) : errorCode;
    }

    public static String getErrorMessage(Context context, String errorCode) {
        return localizeError(context, errorCode);
    }

    public static String describeError(Context context, String errorCode) {
        return localizeError(context, errorCode);
    }

    /** The text for an instruction's error code in a failed placement report. */
    public static String getInstructionErrorMessage(Context context, String errorCode) {
        return localizeError(context, errorCode);
    }

    /**
     * The text for an exception: an HTML error page gives its text, any other exception its own
     * message or the first message among its causes (an error code is localized), else its kind.
     */
    public static String getErrorMessage(Context context, Throwable error) {
        if (error instanceof HttpFaultException) {
            HttpFaultException fault = (HttpFaultException) error;
            String details = fault.getHtmlDetails();
            // An HTTP fault with no HTML details shows only its code, for example "HTTP Error
            // 503". Otherwise the page is reduced to plain trimmed text.
            return TextUtils.isEmpty(details)
                    ? "HTTP Error " + fault.getFaultCode()
                    : Html.fromHtml(details, Html.FROM_HTML_MODE_COMPACT).toString().trim();
        }
        // The walk stops when there is no further cause or when an exception is its own cause. For
        // example, an exception with a null message whose cause says UNEXPECTED_ERROR returns the
        // localized text of that code.
        for (Throwable t = error; t != null; t = t.getCause() == t ? null : t.getCause()) {
            String message = t instanceof ApiResponse
                    ? FormatUtils.apiErrorCode((ApiResponse) t) : t.getLocalizedMessage();
            if (!TextUtils.isEmpty(message)) {
                return localizeError(context, message);
            }
        }
        // If no level has a message, the simple class name is returned, and a null error gives an
        // empty string.
        return error == null ? "" : error.getClass().getSimpleName();
    }

    public static String describeError(Context context, Throwable error) {
        return getErrorMessage(context, error);
    }

    public static String describeException(Context context, Throwable error) {
        return getErrorMessage(context, error);
    }

    public static String getExceptionMessage(Context context, Throwable error) {
        return getErrorMessage(context, error);
    }

    public static String describe(Context context, Throwable error) {
        return getErrorMessage(context, error);
    }

    /** True when both values are equal, or both are null. */
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** Compares two characters by their values. */
    public static int compareChars(char first, char second) {
        return Character.compare(first, second);
    }

    /** An unmodifiable list holding only the value. */
    public static <T> List<T> singletonList(T value) {
        return Collections.singletonList(value);
    }
}
