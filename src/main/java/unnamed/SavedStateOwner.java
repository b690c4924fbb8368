/*
 * A lifecycle source that also exposes a registry for saved state.
 */
package unnamed;

public interface SavedStateOwner extends LifecycleSource {
    StateRegistry getSavedStateRegistry();
}
