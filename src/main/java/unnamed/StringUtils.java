/*
 * applyVisibility turns a state into a visibility change or a removal from the parent, while
 * visibilityToState and getViewState map a view's current visibility to a state number. The string
 * helpers either build a new StringBuilder or append to one the caller passes in, leaving that
 * builder changed. closeResource releases a resource, and failIfNotNull reports a non-null
 * argument through ErrorLogger.
 */
package unnamed;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;


import java.util.Objects;

import java.util.concurrent.ExecutorService;

import okio.Path;

/**
 * Static helpers for view visibility, string building and resource release. The helpers that sized
 * and called the measurement library's internal records (zzada, zzak, zzbk, ...) are left out: that
 * library is not used here.
 */
public abstract class StringUtils
{
	public static final void applyVisibility(int state, View view)
	{
		int type = Lerp.toOperationType(state);

		// Types 1, 2 and 3 set VISIBLE, GONE and INVISIBLE, type 0 removes the view from its
		// parent, and any other type leaves the view alone.
		if (type != 0)
		{
			if (type == 1)
			{
				if (android.util.Log.isLoggable("FragmentManager", 2)) {
					Objects.toString(view);
				}

				view.setVisibility(View.VISIBLE);
				return;
			}

			if (type == 2)
			{
				if (android.util.Log.isLoggable("FragmentManager", 2)) {
					Objects.toString(view);
				}

				view.setVisibility(View.GONE);
				return;
			}

			if (type == 3)
			{
				if (android.util.Log.isLoggable("FragmentManager", 2)) {
					Objects.toString(view);
				}

				view.setVisibility(View.INVISIBLE);
			}

			return;
		}

		// Removal is skipped when the view has no parent.
		final ViewGroup container = (ViewGroup) view.getParent();

		if (container != null)
		{
			if (android.util.Log.isLoggable("FragmentManager", 2))
			{
				view.toString();
				ViewGroup container2 = container;
				container2.toString();
			}

			container.removeView(view);
		}
	}

	public static int visibilityToState(int visibility)
	{
		// Maps Android visibility constants: VISIBLE (0) gives 2, INVISIBLE (4) gives 4 and GONE
		// (8) gives 3; any other value is logged as unknown and gives 0.
		if (visibility != 0 )
		{
			if (visibility != 4 )
			{
				if (visibility == 8) {
					return 3;
				}

				ErrorLog.logError(Lerp.concatWithValue(visibility, "Unknown visibility "));
				return 0;
			}

			return 4;
		}

		return 2;
	}

	public static int getViewState(View view)
	{
		// A visible but fully transparent view counts as invisible: alpha 0 with VISIBLE returns
		// 4, the same as INVISIBLE, while alpha 0.5 with VISIBLE returns 2.
		return view.getAlpha() == 0.0F && view.getVisibility() == View.VISIBLE ? 4 : visibilityToState(view.getVisibility());
	}

	public static Resources appendAndGetResources(SpannableStringBuilder builder, SpannableStringBuilder text, String suffix, Context context)
	{
		builder.append(text);
		builder.append(suffix);
		return context.getResources();
	}

    public static String appendDouble(double value, StringBuilder builder)
    {
        // Formatting is delegated to formatCurrencyTwoDecimals; the builder is changed in place
        // and its whole content is returned.
        builder.append(SelveViaSettings.formatCurrencyTwoDecimals(value));
        return builder.toString();
    }

    public static String concatIntsAndString(int capacity, int value, String prefix)
    {
        // capacity only sizes the initial buffer and never limits the result, but a negative
        // capacity throws NegativeArraySizeException.
        return (new StringBuilder(capacity)).append(prefix).append(value).toString();
    }

    public static String concatStringIntString(int value, String prefix, String suffix)
    {
        // new StringBuilder(prefix) throws NullPointerException for a null prefix, whereas a null
        // passed to append becomes the text null.
        return (new StringBuilder(prefix)).append(value).append(suffix).toString();
    }

    public static String concatLong(long value, String prefix)
    {
        return (new StringBuilder(prefix)).append(value).toString();
    }

    public static String appendResourceString(Context context, int resId, StringBuilder builder, String suffix)
    {
        builder.append(context.getResources().getString(resId));
        builder.append(suffix);
        return builder.toString();
    }

    public static String concatWithObject(String prefix, androidx.fragment.app.Fragment fragment, String suffix)
    {
        // The fragment is appended through its toString, or as null.
        return (new StringBuilder(prefix)).append(fragment).append(suffix).toString();
    }

    public static String concat2(String first, String second)
    {
        return (new StringBuilder(first)).append(second).toString();
    }

    public static String concat5(String first, String second, String third, String fourth, String fifth)
    {
        return (new StringBuilder(first)).append(second).append(third).append(fourth).append(fifth).toString();
    }

    public static String appendLongAndString(StringBuilder builder, long value, String suffix)
    {
        // Appends to the caller's builder, so its earlier content stays at the front of the
        // returned string.
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendFourStrings(StringBuilder builder, String first, String second, String third, String fourth)
    {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    public static String concatPath(Path path, String prefix)
    {
        return (new StringBuilder(prefix)).append(path).toString();
    }

    public static StringBuilder newBuilderWithInt(int value, String prefix, String suffix)
    {
        return (new StringBuilder(prefix)).append(value).append(suffix);
    }

    public static StringBuilder newBuilder2(String first, String second)
    {
        return (new StringBuilder(first)).append(second);
    }

    public static void appendResourceTo(Context context, int resId, StringBuilder builder, String suffix)
    {
        // Unlike appendResourceString, the text is left in the builder and nothing is returned.
        builder.append(context.getResources().getString(resId));
        builder.append(suffix);
    }

    public static void closeResource(AutoCloseable resource) throws Exception
    {
        if (resource instanceof AutoCloseable)
        {
            // Exceptions from close reach the caller, as the throws clause allows.
            resource.close();
            return;
        }

        if (resource instanceof ExecutorService)
        {
            ((ExecutorService) resource).shutdown();
            return;
        }

        if (resource instanceof TypedArray)
        {
            ((TypedArray) resource).recycle();
            return;
        }

        if (resource instanceof MediaMetadataRetriever)
        {
            ((MediaMetadataRetriever) resource).release();
            return;
        }

        if (resource instanceof MediaDrm)
        {
            ((MediaDrm) resource).release();
            return;
        }

        if (resource instanceof DrmManagerClient)
        {
            ((DrmManagerClient) resource).release();
            return;
        }

        if (resource instanceof ContentProviderClient)
        {
            ((ContentProviderClient) resource).release();
            return;
        }
        // A null resource passes no instanceof test and ends here in ErrorLogger.failUnsupported.
        ErrorLogger.failUnsupported();
    }

    public static void failIfNotNull(Object object)
    {
        // Null is the only value that returns quietly; any other object calls ErrorLogger.fail.
        if (object == null)
        {
            return;
        }
        ErrorLogger.fail();
    }
}
