/*
 * Wraps a locale list behind LocaleListWrapper, choosing an implementation backed by the platform
 * LocaleList on API 24 and newer and an array-based one below that; equality, hashing and text all
 * delegate to that wrapper.
 */
package unnamed;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {

    public static final LocaleListCompat EMPTY = forLocales();

    public final LocaleListWrapper impl;

    public LocaleListCompat(LocaleListWrapper wrapper) {
        impl = wrapper;
    }

    public static LocaleListCompat forLocales(Locale... localeArr) {
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList localeList = BetUtils.newLocaleList(localeArr);
            return new LocaleListCompat(new LocaleListApi24(localeList));
        } else {
            return new LocaleListCompat(new LocaleListLegacy(localeArr));
        }
    }

    /**
     * Splits on commas keeping empty pieces (limit -1) and parses each piece as a language tag;
     * for example "en-US,fr" gives two locales, while "en," also yields a trailing empty locale.
     * Null or empty input returns the shared EMPTY instance.
     */
    public static LocaleListCompat forLanguageTags(String str) {
        if (str != null && !str.isEmpty()) {
            String[] split = str.split(",", -1);
            int length = split.length;
            Locale[] localeArr = new Locale[length];
            for (int i = 0; i < length; i++) {
                localeArr[i] = Locale.forLanguageTag(split[i]);
            }
            return forLocales(localeArr);
        }
        return EMPTY;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof LocaleListCompat) {
            LocaleListWrapper localeListWrapper = ((LocaleListCompat) obj).impl;
            if (impl.equals(localeListWrapper)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return impl.hashCode();
    }

    @Override
    public final String toString() {
        return impl.toString();
    }
}
