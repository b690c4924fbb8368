/*
 * Lazily created process-wide singleton that forwards drawable lookups to a shared
 * DrawableResources delegate. Hooks are installed on the delegate once, when the singleton is
 * created.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public final class DrawableManager {
   public DrawableResources delegate;
   public static final PorterDuff.Mode tintMode;
   public static DrawableManager instance;

   public final synchronized Drawable getDrawable(Context context, int resId) {
      return this.delegate.getDrawable(context, resId);
   }

   public static synchronized DrawableManager getInstance() {
      if (instance == null) {
         ensureInstance();
      }

      return instance;
   }

   /**
    * Both getInstance and this method check for null, so repeated calls create and hook the
    * delegate only once.
    */
   public static synchronized void ensureInstance() {
      if (instance == null) {
         instance = new DrawableManager();
         instance.delegate = DrawableResources.get();
         instance.delegate.setHooks(new ComponentNameHolder((byte) 0));
      }

   }

   /**
    * Passes straight through to DrawableResources and never touches the singleton instance.
    */
   public static synchronized PorterDuffColorFilter createTintFilter(int color, PorterDuff.Mode mode) {
      return DrawableResources.getPorterDuffColorFilter(color, mode);
   }

   static {
      tintMode = PorterDuff.Mode.SRC_IN;
   }
}
