/*
 * ArrayAdapter whose item id is simply the item's position. For example, the item at position 3
 * has id 3, and the adapter reports those ids as stable.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

public final class StableIdArrayAdapter extends ArrayAdapter {
	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	/**
	 * All arguments are passed unchanged to ArrayAdapter.
	 */
	public StableIdArrayAdapter(Context context, int resource, int textViewResourceId, Object[] objects) {
		super(context, resource, textViewResourceId, objects);
	}
}
