/*
 * Declares one accessor that supplies a ViewModelStoreHolder.
 */
package unnamed;

public interface StoreProvider {
    ViewModelStoreHolder getViewModelStore();
}
