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

import com.google.android.gms.internal.measurement.zzada;
import com.google.android.gms.internal.measurement.zzai;
import com.google.android.gms.internal.measurement.zzak;
import com.google.android.gms.internal.measurement.zzao;
import com.google.android.gms.internal.measurement.zzas;
import com.google.android.gms.internal.measurement.zzbk;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.internal.measurement.zzh;

import java.util.Objects;

import java.util.List;
import java.util.concurrent.ExecutorService;

import okio.Path;

/**
 * Static helpers for view visibility, string building, resource release and function calls on zzak
 * objects.
 */
public abstract class StringUtils
{
	/**
	 * Maps the operation type from Lerp.toOperationType to a visibility. 1 sets VISIBLE (0), 2
	 * sets GONE (8) and 3 sets INVISIBLE (4). Any other non-zero type changes nothing.
	 */
	public static final void applyVisibility(int state, View view)
	{
		int type = Lerp.toOperationType(state);

		if (type != 0)
		{
			if (type == 1)
			{
				if (android.util.Log.isLoggable("FragmentManager", 2)) {
					Objects.toString(view);
				}

				view.setVisibility(0);
				return;
			}

			if (type == 2)
			{
				if (android.util.Log.isLoggable("FragmentManager", 2)) {
					Objects.toString(view);
				}

				view.setVisibility(8);
				return;
			}

			if (type == 3)
			{
				if (android.util.Log.isLoggable("FragmentManager", 2)) {
					Objects.toString(view);
				}

				view.setVisibility(4);
			}

			return;
		}

		// Type 0 removes the view from its parent instead of changing its visibility. A view with
		// no parent is left as it is.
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

	/**
	 * VISIBLE (0) gives 2, INVISIBLE (4) gives 4 and GONE (8) gives 3. Any other value is logged
	 * and gives 0.
	 */
	public static int visibilityToState(int visibility)
	{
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
		// A view that is VISIBLE but has alpha 0.0 reports 4, the same state as INVISIBLE.
		return view.getAlpha() == 0.0F && view.getVisibility() == 0 ? 4 : visibilityToState(view.getVisibility());
	}

	public static int computeTotal3(int value, int first, int second)
	{
		return zzada.zzE(value) + first + second;
	}

	public static int computeTotal4(int value, int first, int second, int third)
	{
		return zzada.zzE(value) + first + second + third;
	}

	public static Resources appendAndGetResources(SpannableStringBuilder builder, SpannableStringBuilder text, String suffix, Context context)
	{
		builder.append(text);
		builder.append(suffix);
		return context.getResources();
	}

	/**
	 * zzh.zza gets the command name, count and args before the read. args.get throws
	 * IndexOutOfBoundsException when index is outside the list.
	 */
	public static Object checkAndGetItem(zzbk command, int count, List args, int index)
	{
		zzh.zza(command.name(), count, args);
		return args.get(index);
	}

    public static String appendDouble(double value, StringBuilder builder)
    {
        builder.append(SelveViaSettings.formatCurrencyTwoDecimals(value));
        return builder.toString();
    }

    /**
     * capacity only sets the initial buffer size. The result grows past it when prefix and value
     * need more room.
     */
    public static String concatIntsAndString(int capacity, int value, String prefix)
    {
        return (new StringBuilder(capacity)).append(prefix).append(value).toString();
    }

    public static String concatStringIntString(int value, String prefix, String suffix)
    {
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
        builder.append(context.getResources().getString(resId));
        builder.append(suffix);
    }

    /**
     * Releases the resource with the call that matches its type. A null resource matches no branch
     * and also ends in ErrorLogger.failUnsupported.
     */
    public static void closeResource(AutoCloseable resource) throws Exception
    {
        if (resource instanceof AutoCloseable)
        {
            resource.close();
            return;
        }

        if (resource instanceof ExecutorService)
        {
            ExecutorUtils.shutdown((ExecutorService) resource);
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
        ErrorLogger.failUnsupported();
    }

    /**
     * A null argument returns quietly. Any other value goes to ErrorLogger.fail.
     */
    public static void failIfNotNull(Object object)
    {
        if (object == null)
        {
            return;
        }
        ErrorLogger.fail();
    }

	/**
	 * If the object has a property with this name, that property must be a zzai and is called with
	 * scope and args. A property of any other type throws IllegalArgumentException.
	 */
	public static zzao evaluateObjectFunction(zzak object, zzas name, zzg scope, List args)
	{
		if (object.zzj(name.zzc()))
		{
			zzao property = object.zzk(name.zzc());

			if (property instanceof zzai)
			{
				return ((zzai) property).zza(scope, args);
			} else
			{
				throw new IllegalArgumentException(name.zzc() + " is not a function");
			}
		} else
		{
			// hasOwnProperty is handled here only when the object has no own property of that
			// name, so an own property named hasOwnProperty takes precedence.
			if ("hasOwnProperty".equals(name.zzc()))
			{
				zzh.zza("hasOwnProperty", 1, args);
				// The single argument is evaluated in scope first, and its zzc string is the key
				// that is checked. The result is zzao.zzk when the key is present and zzao.zzl
				// when it is not.
				return object.zzj(scope.zza((zzao) args.get(0)).zzc()) ? zzao.zzk : zzao.zzl;
			} else
			{
				// Unknown names are logged and give null, so callers must handle a null result.
				ErrorLog.logError(StringUtils.concat2("Object has no function ", name.zzc()));
				return null;
			}
		}
	}
}
