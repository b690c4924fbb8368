/*
 * Hosts an expandable list that can be swapped for an empty-state message. onCreateView inflates
 * the shared layout into rootView, onViewCreated finds the list and message views inside it, and
 * onDestroyView detaches the adapter and drops all three references. showList, showEmptyMessage
 * and setListAdapter read those fields without null checks, so they may only run between
 * onViewCreated and onDestroyView.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.selvevia.R;

public abstract class BaseFragment extends BaseTabFragment {

    public ExpandableListView listView;

    public TextView emptyText;

    public View rootView;

    /**
     * Null-safe: returns null before the list is looked up and after the view is destroyed.
     */
    public final ExpandableListAdapter getAdapter() {
        return this.listView != null ? this.listView.getExpandableListAdapter() : null;
    }

    public final void showList() {
        this.emptyText.setVisibility(View.GONE);
        this.listView.setVisibility(View.VISIBLE);
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.expandable_list_view, container, false);
        return this.rootView;
    }

    public final void onDestroyView() {
        super.onDestroyView();
        this.emptyText = null;
        if (this.listView != null) {
            this.listView.setAdapter((ExpandableListAdapter) null);
        }
        this.listView = null;
        this.rootView = null;
    }

    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        // Reads from rootView rather than the view argument; both are the layout inflated in
        // onCreateView, since the fragment framework passes that return value here.
        this.listView = this.rootView.findViewById(R.id.expandableListView);
        this.emptyText = this.rootView.findViewById(R.id.emptyResponseText);
    }

    public final void showEmptyMessage(String message) {
        this.emptyText.setText(message);
        this.emptyText.setVisibility(View.VISIBLE);
        this.listView.setVisibility(View.GONE);
    }

    public final void setListAdapter(BaseExpandableListAdapter adapter) {
        this.listView.setAdapter(adapter);
    }

    public BaseFragment() { /* required empty constructor */ }
}
