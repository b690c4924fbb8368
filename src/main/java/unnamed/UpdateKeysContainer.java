/*
 * Collects UpdateKey objects in insertion order; the getter returns the live list, so callers'
 * changes affect this container.
 */
package unnamed;

import java.util.ArrayList;

public class UpdateKeysContainer {

    private ArrayList<UpdateKey> mUpdateKeys = new ArrayList<>();

    public void addUpdateKey(UpdateKey updateKey) {
        mUpdateKeys.add(updateKey);
    }

    public ArrayList<UpdateKey> getUpdateKeys() {
        return mUpdateKeys;
    }
}
