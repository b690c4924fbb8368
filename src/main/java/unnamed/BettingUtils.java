/*
 * Static helpers that forward to other calls: character and code-point streams, the calling user's
 * unlock state from UserManager, keyboard shortcut provision on a window callback, and a weighted
 * sum of order sizes after sorting.
 */
package unnamed;

import android.content.Context;
import android.os.UserManager;
import android.view.Menu;
import android.view.Window;

import java.util.stream.IntStream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class BettingUtils {
    public static IntStream chars(CharSequence charSequence) {
        return CharSequenceStreams.chars(charSequence);
    }

    public static IntStream codePoints(CharSequence charSequence) {
        return CharSequenceStreams.codePoints(charSequence);
    }

    public static boolean isUserUnlocked2(Context context) {
        // Asks the UserManager system service whether the calling user is running unlocked.
        return context.getSystemService(UserManager.class).isUserUnlocked();
    }

    public static void provideShortcuts(Window.Callback callback, List list, Menu menu, int i) {
        callback.onProvideKeyboardShortcuts(list, menu, i);
    }

    // Sorts the entries by their key and sums each size multiplied by the factor at the same position.
    public static double weightedSizeSum(List list, double[] factors, boolean z) {
        Comparator comparingDouble;
        // A null or empty list gives 0 before any sort or factor lookup.
        if (list == null || list.isEmpty()) {
            return 0.0d;
        }
        // Sorting a copy leaves the caller's list in its original order; each element is later
        // cast to LimitOrder.
        ArrayList arrayList = new ArrayList(list);
        comparingDouble = Comparator.comparingDouble(new ValueExtractor((byte) 14));
        // When z is true, the sort order is reversed, so the factors meet the entries from the
        // other end.
        if (z) {
            comparingDouble = comparingDouble.reversed();
        }
        Collections.sort(arrayList, comparingDouble);
        double d = 0.0d;
        // Stops at the shorter of the two, e.g. factors {1, 0.5, 0.25} with two sorted entries of
        // size 10 and 20 give 1*10 + 0.5*20 = 20.
        for (int i = 0; i < Math.min(factors.length, arrayList.size()); i++) {
            d += factors[i] * ((LimitOrder) arrayList.get(i)).getSize();
        }
        return d;
    }
}
