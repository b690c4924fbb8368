/*
 * Abstract DataSetObservable subtype that adds no members of its own.
 */
package unnamed;

import android.database.DataSetObservable;

public abstract class ObservableDataSetBase extends DataSetObservable {

}
