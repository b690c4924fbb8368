/*
 * A frame callback that runs one of two tasks on the next frame, chosen by kind. Kind 0 runs a
 * PageUpdater; kind 1 posts a DelayedProfileInstaller to the main looper after a random delay.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

public final class TaskFrameCallback implements Choreographer.FrameCallback {
   public final byte kind;
   public final Object payload;

   public TaskFrameCallback(PageUpdater updater) {
      this.kind = 0;
      this.payload = updater;
   }

   @Override
   public final void doFrame(long time) {
      byte kind = this.kind;
      Object payload = this.payload;
      switch(kind) {
      case 0:
         ((PageUpdater)payload).run();
         break;
      default:
         Context context = (Context)payload;

         Handler handler;
         // From API 28 the main-looper handler is created asynchronous; on earlier levels a plain
         // Handler is used.
         if(Build.VERSION.SDK_INT >= 28) {
            handler = HandlerFactory.createAsync(Looper.getMainLooper());
         } else {
            handler = new Handler(Looper.getMainLooper());
         }

         // nextInt(1000) gives 0 to 999, so the delay falls between 5000 and 5999 ms.
         int jitter = new Random().nextInt(Math.max(1000, 1));
         long delayMs = (long)(jitter + 5000);
         handler.postDelayed(new DelayedProfileInstaller(context, (byte)1), delayMs);
      }

   }

   public TaskFrameCallback(ProfileInstallerInitializer initializer, Context context) {
      this.kind = 1;
      this.payload = context;
   }
}
