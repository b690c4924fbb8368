/*
 * When a transition ends, removes it from the list transitionMap holds for the container's scene
 * root and unregisters itself from that transition.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;

public final class TransitionEndRemover extends TransitionListener {

    public final SceneContainer sceneContainer;

    public final ListenerMarker transitionMap;

    public TransitionEndRemover(SceneContainer sceneContainer, ListenerMarker transitionMap) {
        this.sceneContainer = sceneContainer;
        this.transitionMap = transitionMap;
    }

    @Override
    public final void onTransitionEnd(Transition2 transition) {
        ViewGroup sceneRoot = sceneContainer.sceneRoot;
        // Expects a list to exist for sceneRoot; removing the listener stops further callbacks.
        ArrayList currentTransitions = (ArrayList) transitionMap.get(sceneRoot);
        currentTransitions.remove(transition);
        transition.removeListener(this);
    }
}
