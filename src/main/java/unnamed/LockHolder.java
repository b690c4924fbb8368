/*
 * Observable value whose setValue can be called from any thread: it stores the value under the
 * data lock and posts a main-thread update only when none is already pending.
 */
package unnamed;

public class LockHolder extends ObservableData
{

   @Override
   public final void setValue(Object value) {
      boolean notifyObservers;
      synchronized(dataLock) {
         notifyObservers = pendingData == ObservableData.NOT_SET;
         pendingData = value;
      }
      
      // A post already pending will pick up this newer value, so no second post is made.
      if(!notifyObservers) {
         return;
      }

      TaskDispatcher.getInstance().postToMainThread(postRunnable);
   }

   public LockHolder() {
      super();
   }

   public LockHolder(int value) {
      super(value);
   }

}
