/*
 * Pairs a result list with an optional error, using the shared empty list when the list passed in
 * is null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListResult {

    public final Exception error;

    public final List items;

    public ListResult(ArrayList arrayList, Exception exc) {
        this.items = arrayList != null ? arrayList : Collections.EMPTY_LIST;
        this.error = exc;
    }
}
