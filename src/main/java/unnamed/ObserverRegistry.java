/*
 * Holds a copy-on-write callback list, a listener, an enabled flag and a tagged source: a fragment
 * manager starts disabled with kind 0, an activity enabled with kind 1.
 */
package unnamed;

import com.selvevia.ui.SuperActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ObserverRegistry {
	public final CopyOnWriteArrayList callbacks;
	public Function0 listener;
	public boolean enabled;
	public byte sourceKind;
	public Object source;

	public ObserverRegistry(boolean enabled) {
		callbacks = new CopyOnWriteArrayList();
		this.enabled = enabled;
	}

	public ObserverRegistry(androidx.fragment.app.FragmentManager fragment) {
		this(false);
		this.sourceKind = 0;
		this.source = fragment;
	}

	public ObserverRegistry(SuperActivity activity) {
		this(true);
		this.sourceKind = 1;
		this.source = activity;
	}
}
