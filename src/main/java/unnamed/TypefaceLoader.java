/*
 * Loads typefaces from a font provider, with an in-memory cache keyed by the query identifiers and
 * the weight. loadFontSync checks the cache, queries the provider and turns its status into a
 * result code. It then builds the typeface and caches it only on success. A single-thread executor
 * for font work is also kept here.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TypefaceLoader {

  public static final MemoryCache fontCache = new MemoryCache(16);
  public static final Object lock = new Object();
  public static final RequestMap compatLock = new RequestMap(0);

  public static final ThreadPoolExecutor fontExecutor;

  static {
    FontThreadFactory threadFactory = new FontThreadFactory();
    LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<>();
    // With no core threads, at most one thread and an unbounded queue, tasks run one at a time on
    // a single worker that ends after 10 seconds idle.
    ThreadPoolExecutor threadPoolExecutor =
        new ThreadPoolExecutor(0, 1, 10000L, TimeUnit.MILLISECONDS, queue, threadFactory);
    threadPoolExecutor.allowCoreThreadTimeOut(true);
    fontExecutor = threadPoolExecutor;
  }

  /**
   * Example: identifiers "a" and "b" with weight 400 give "a-400;b-400".
   */
  public static String buildCacheKey(int weight, List progress) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < progress.size(); i++) {
      sb.append(((FontQuery) progress.get(i)).identifier);
      sb.append("-");
      sb.append(weight);
      if (i < progress.size() - 1) {
        sb.append(";");
      }
    }
    return sb.toString();
  }

  public static TypefaceResult loadFontSync(
      String cacheKey, Context context, List progress, int weight) {


    final MemoryCache fontCache = TypefaceLoader.fontCache;
    WindowUtils.beginSection("getFontSync");
    try {
      // Check if we have the item in the cache already, if we do return it.
      Typeface typeface = (Typeface) fontCache.get(cacheKey);
      if (typeface != null) {
        return new TypefaceResult(typeface);
      }
      // We didn't get a match so query the provider
      MarketGroup marketGroup;
      try {

        marketGroup = FontProvider.queryFonts(context, progress);
      } catch (PackageManager.NameNotFoundException e) {
        // A provider package that cannot be found gives code -1, and nothing is cached.
        return new TypefaceResult(-1);
      }
      int resultCode;
      List<FontEntry[]> fonts = marketGroup.fonts;
      boolean queryFailed = marketGroup.failed;

      // The codes are -2 when the query failed and 1 when the first font list is null or empty. A
      // non-zero entry code gives itself when positive and -3 when negative. The result is 0 only
      // when every entry is 0.
      if (queryFailed == false) {

        FontEntry[] fontInfos = fonts.get(0);
        if (fontInfos != null && fontInfos.length != 0) {
          resultCode = 0;
          for (FontEntry fontInfo : fontInfos) {
            int result = fontInfo.resultCode;
            if (result != 0) {
              resultCode = result < 0 ? -3 : result;
              break;
            }
          }
        } else {
          resultCode = 1;
        }
      } else {
        resultCode = -2;
      }
      if (resultCode != 0) {
        return new TypefaceResult(resultCode);
      }
      // From Android 10 (API 29) several font lists are combined with fallback; otherwise only the
      // first list is used.
      if ((fonts.size() > 1) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

        WindowUtils.beginSection("TypefaceCompat.createFromFontInfoWithFallback");
        try {
          typeface = TypefaceCompatHelper.impl.createFromFontInfoWithFallback(context, fonts, weight);
        } finally {
          Trace.endSection();
        }
      } else {

        FontEntry[] fontInfos = fonts.get(0);
        WindowUtils.beginSection("TypefaceCompat.createFromFontInfo");
        try {
          typeface = TypefaceCompatHelper.impl.createFromFontInfo(context, fontInfos, weight);
        } finally {
          Trace.endSection();
        }
      }
      // A null typeface gives -3 and is not cached, so the next call queries the provider again.
      if (typeface != null) {
        fontCache.put(cacheKey, typeface);
        return new TypefaceResult(typeface);
      } else {
        return new TypefaceResult(-3);
      }
    } finally {
      // The outer finally closes the getFontSync trace section on every return path, including the
      // early ones.
      Trace.endSection();
    }
  }
}
