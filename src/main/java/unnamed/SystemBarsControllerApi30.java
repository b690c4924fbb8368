/*
 * Reads and sets whether the status bars and navigation bars use the light appearance, through a
 * WindowInsetsController's appearance bit flags.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

// Appearance flags: 8 = light status bars, 16 = light navigation bars.
public final class SystemBarsControllerApi30 extends SystemBarsController {
   @Override
   public final boolean isLightStatusBars() {
      return (this.controller.getSystemBarsAppearance() & 8) != 0;
   }

   @Override
   public final void setLightNavigationBars(boolean isLight) {
      // Passing 16 as the mask changes only the navigation bit and leaves the status bar bit
      // untouched. false clears that bit.
      this.controller.setSystemBarsAppearance(isLight?16:0, 16);
   }

   @Override
   public final void setLightStatusBars(boolean isLight) {
      // Masking with 8 changes only the status bar bit, so the navigation bar setting survives.
      this.controller.setSystemBarsAppearance(isLight?8:0, 8);
   }

   public SystemBarsControllerApi30(WindowInsetsController insetsController, InsetsHelper helper) {
      super(insetsController, helper);
   }

   public SystemBarsControllerApi30(Window window, InsetsHelper helper) {
      super(window, helper);
   }
}
