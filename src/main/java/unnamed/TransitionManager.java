/*
 * Starts an automatic transition on a view group. beginDelayedTransition pauses transitions
 * already running there and captures the starting state with a clone of the given or default
 * transition. It then registers a SceneContainer on the root as attach-state and pre-draw
 * listener. Running transitions are tracked per thread in a weakly held map from
 * getRunningTransitions.
 */
package unnamed;

import android.view.ViewGroup;

import com.selvevia.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class TransitionManager {
   public static final DefaultTransition defaultTransition = new DefaultTransition();
   public static final ThreadLocal runningTransitions = new ThreadLocal();
   /**
    * Roots that have begun a transition. A root already listed is ignored by
    * beginDelayedTransition, and nothing here removes it.
    */
   public static final ArrayList sceneRoots = new ArrayList();

   public static void beginDelayedTransition(ViewGroup sceneRoot, Transition2 transition) {
      // Roots that are not yet laid out are skipped and not recorded.
      if(!TransitionManager.sceneRoots.contains(sceneRoot) && sceneRoot.isLaidOut()) {
         TransitionManager.sceneRoots.add(sceneRoot);
         if(transition == null) {
            transition = defaultTransition;
         }

         // Cloning keeps defaultTransition and the caller's object from being changed by this run.
         transition = ((Transition2)transition).clone();
         ArrayList runningTransitions = (ArrayList)getRunningTransitions().get(sceneRoot);
         if(runningTransitions != null && runningTransitions.size() > 0) {
            Iterator iterator = runningTransitions.iterator();

            while(iterator.hasNext()) {
               Transition2 running = (Transition2)iterator.next();
               running.pause(sceneRoot);
            }
         }

         if(transition != null) {
            ((Transition2)transition).captureValues(sceneRoot, true);
         }

         Object currentScene = sceneRoot.getTag(R.id.transition_current_scene);
         if(currentScene == null) {
            // With no current scene set, the tag is set to null and the listeners are registered.
            // An existing scene goes to ErrorLogger.handleExistingScene instead, and no listeners
            // are added.
            sceneRoot.setTag(R.id.transition_current_scene, (Object)null);
            if(transition != null) {
               SceneContainer sceneContainer = new SceneContainer();
               sceneContainer.transition = (Transition2)transition;
               sceneContainer.sceneRoot = sceneRoot;
               sceneRoot.addOnAttachStateChangeListener(sceneContainer);
               sceneRoot.getViewTreeObserver().addOnPreDrawListener(sceneContainer);
            }
         } else {
            ErrorLogger.handleExistingScene();
         }

      }
   }

   public static ListenerMarker getRunningTransitions() {
      ThreadLocal transitions = runningTransitions;
      // The map is created again when this thread has none or the weak reference was cleared.
      Reference reference = (WeakReference)transitions.get();
      if(reference != null) {
         ListenerMarker map = (ListenerMarker)reference.get();
         if(map != null) {
            return map;
         }
      }

      ListenerMarker map = new ListenerMarker(0);
      transitions.set(new WeakReference(map));
      return map;
   }
}
