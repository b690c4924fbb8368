/*
 * Keeps view models by key in insertion order and clears them together; toString reports the class
 * name, hash and keys.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;

public final class ViewModelStoreHolder {

    public final LinkedHashMap viewModels = new LinkedHashMap();

    public final void clearAll() {
        LinkedHashMap models = this.viewModels;
        // The values are copied and the map is emptied before any clear call, so each model is
        // cleared while the map already holds no entries.
        Iterable values = MapUtil.copyOf(models).values();
        models.clear();
        for (StoredViewModel viewModel : (Collection<StoredViewModel>) values) {
            viewModel.clear();
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        String name = ClassRefs.of(ViewModelStoreHolder.class).simpleName();
        if (name == null) {
            name = "ViewModelStore";
        }
        StringBuilder head = builder.append(name).append('@');
        int hash = this.hashCode();
        NumberUtil.checkRadix(16);
        // The hash is written in base 16, giving text such as ViewModelStoreHolder@1f(keys=[a]).
        String hex = Integer.toString(hash, 16);
        head.append(hex).append("(keys=")
                .append(CollectionUtil.toSet(this.viewModels.keySet())).append(')');
        return builder.toString();
    }
}
