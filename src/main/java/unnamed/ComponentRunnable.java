/*
 * Runnable that either refreshes an activity's options menu (kind 0) or calls ComponentActivity.o
 * (any other kind).
 */
package unnamed;

import androidx.activity.ComponentActivity;

public final class ComponentRunnable implements Runnable {

   public final ComponentActivity activity;
   public final byte kind;
   
   public ComponentRunnable(ComponentActivity componentActivity, byte toHandle) {
      kind = toHandle;
      activity = componentActivity;
   }

   @Override
   public void run() {
      switch (kind) {
         case 0:
            activity.invalidateOptionsMenu();
            return;
         default:
            try {
               // Two failures are tolerated when their messages match exactly: an
               // IllegalStateException raised after state saving, and a NullPointerException from
               // a null fragment host. Any other exception of those types is rethrown.
               ComponentActivity.o(activity);
            } catch (IllegalStateException e) {
               if (!ChartUtil.isSameMessage(
                   e.getMessage(), "Can not perform this action after onSaveInstanceState")
               ) throw e;
            } catch (NullPointerException e2) {
               final String handlerError = "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference";
               if (!ChartUtil.isSameMessage(e2.getMessage(), handlerError))
                  throw e2;
            }
      }
   }
}
