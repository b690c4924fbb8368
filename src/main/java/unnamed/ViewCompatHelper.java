/*
 * Sets a view's frame content velocity and ignores a LinkageError where the platform lacks the
 * method.
 */
package unnamed;

import android.view.View;

public abstract class ViewCompatHelper {

   public static void setContentVelocitySafe(View view, float velocity) {
      try {
         view.setFrameContentVelocity(velocity);
      } catch (LinkageError e) {
      }

   }

}
