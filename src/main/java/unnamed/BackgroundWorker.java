/*
 * Runs one of two jobs off the calling thread, picked by kind, and reports back through Android
 * Handler messages. Kind 0 replaces orders through the remote client, and any other kind loads
 * each runner's silk image into a bitmap map. Call start() so that run() executes on the new
 * thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.collection.LongSparseArray;

import java.io.Serializable;
import java.util.ArrayList;

public final class BackgroundWorker extends Thread {

   /**
    * In mode 0 this holds the log tag, and in mode 1 it holds the runner list; run() casts it to
    * match.
    */
   public final Serializable tag;
   public final Object target;
   public final Object payload;
   public final byte kind;
   
   public BackgroundWorker(Handler handler, ReplaceOrdersRequest request) {
      tag = BackgroundWorker.class.getSimpleName();
      kind = 0;
      target = handler;
      payload = request;
   }
   
   public BackgroundWorker(ArrayList<RunnerItem> socket, LongSparseArray map, ClickListenerFactory handler) {
      kind = 1;
      target = map;
      payload = handler;
      tag = socket;
   }
   
   @Override
   public void run() {
      Exception exception;
      String error;
      Object obtainMessage;
      switch (kind) {
         case 0:
            Handler handler0 = (Handler) target;
            ReplaceOrdersResult replaceOrdersResult = null;
            try {
               // With no client, the IllegalStateException is caught below and reported the same
               // way as a service error.
               ExchangeClient client = SelveViaSettings.getRemoteClient();
               if (client != null) {
                  replaceOrdersResult = client.ReplaceOrders((ReplaceOrdersRequest) payload);
               } else {
                  throw new IllegalStateException("Not logged in");
               }
               exception = null;
            } catch (Exception e) {
               exception = e;
            }
            error = (String) tag;
            // Success posts message what 1 with the result; otherwise what 100 carries the
            // exception, which is null if ReplaceOrders returned null without throwing.
            if (replaceOrdersResult != null) {
               obtainMessage = handler0.obtainMessage(1, 0, 0, replaceOrdersResult);
            } else {
               Log.e(error, "ReplaceBets service exception", exception);
               obtainMessage = handler0.obtainMessage(100, 0, 0, exception);
            }
            handler0.sendMessage((Message) obtainMessage);
            break;
         default:
            ArrayList runners = (ArrayList) tag;
            int size = runners.size();
            for (int i = 0; i < size; i++) {
               RunnerItem runnerItem = (RunnerItem) runners.get(i);
               String str = runnerItem.silkUrl;
               obtainMessage = str;
               try {
                  // A failed load is logged and that runner is skipped; the loop carries on with
                  // the next one.
                  obtainMessage = FormatUtils.loadImage(str, "Silks image");
               } catch (Exception ignored) {
                  Log.e("RunnersAdapter_ListView", "Error loading silk image - " + str);
                  obtainMessage = null;
               }
               if (obtainMessage != null) {
                  ((LongSparseArray) target).put(runnerItem.runnerId, (Bitmap) obtainMessage);
                  ClickListenerFactory listenerFactory = (ClickListenerFactory) payload;
                  // Message.obtain takes a Handler, so the factory gets one what-0 message for
                  // each stored image, not one at the end.
                  Message.obtain(listenerFactory, 0).sendToTarget();
               }
            }
      }
   }
}
