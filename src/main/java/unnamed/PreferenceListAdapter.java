/*
 * Shows a PreferenceGroup in a RecyclerView as a flat list. updatePreferences walks the group tree
 * twice. addPreferencesRecursive sorts each group, collects every child into allPreferences,
 * registers its PreferenceKey in viewTypes and sets each child's P to this adapter. flattenVisible
 * then builds visiblePreferences, the rows actually shown, and collapses entries beyond a group's
 * b0 count behind an expand button. The RecyclerView callbacks read visiblePreferences by position
 * and use the index of a row's PreferenceKey in viewTypes as its view type.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class PreferenceListAdapter extends RecyclerView.Adapter {
    public ArrayList allPreferences;
    public final Handler handler;
    public final PreferenceGroup preferenceGroup;
    public final DispatchRunnable updateRunnable;
    public ArrayList visiblePreferences;
    /**
     * The index in this list is the view type. Entries are only ever appended, so a type number
     * keeps naming the same key across updates.
     */
    public final ArrayList viewTypes;

    public PreferenceListAdapter(PreferenceGroup preferenceGroup) {
        this.updateRunnable = new DispatchRunnable(this, (byte) 27);
        this.preferenceGroup = preferenceGroup;
        // Handler on the main looper. The expand-button path in flattenVisible posts
        // updateRunnable through it.
        this.handler = new Handler(Looper.getMainLooper());
        preferenceGroup.P = this;
        this.allPreferences = new ArrayList();
        this.visiblePreferences = new ArrayList();
        this.viewTypes = new ArrayList();
        // Stable ids are set here, before the adapter can be attached, because RecyclerView
        // refuses the change once observers are registered.
        if (preferenceGroup instanceof PreferenceScreen) {
            setHasStableIds(((PreferenceScreen) preferenceGroup).c0);
        } else {
            setHasStableIds(true);
        }
        updatePreferences();
    }

    /**
     * Appends children depth first, so the descendants of a nested non-screen group follow it
     * directly. A nested PreferenceScreen is added but not entered.
     */
    public final void addPreferencesRecursive(ArrayList arrayList, PreferenceGroup preferenceGroup) {
        // Sorting happens only here, under the group's lock. flattenVisible reads the same
        // children without sorting, so it depends on this having run first.
        synchronized (preferenceGroup) {
            Collections.sort(preferenceGroup.X);
        }
        int size = preferenceGroup.X.size();
        for (int i = 0; i < size; i++) {
            Preference child = preferenceGroup.F(i);
            arrayList.add(child);
            PreferenceKey preferenceKey = new PreferenceKey(child);
            ArrayList arrayList2 = this.viewTypes;
            // A key equal to one already present is not added again, so preferences with equal
            // keys share one view type.
            if (!arrayList2.contains(preferenceKey)) {
                arrayList2.add(preferenceKey);
            }
            if (child instanceof PreferenceGroup) {
                PreferenceGroup preferenceGroup2 = (PreferenceGroup) child;
                if (!(preferenceGroup2 instanceof PreferenceScreen)) {
                    addPreferencesRecursive(arrayList, preferenceGroup2);
                }
            }
            child.P = this;
        }
    }

    /**
     * Returns the rows to show for a group. Children whose F is false are skipped, and nested
     * non-screen groups are flattened in place. Once the count i reaches the group's b0, later
     * entries go to a hidden list instead. A nested group's own row does not advance i; only its
     * flattened entries and plain children do. Example with b0 3 and children P1, group G with Q1
     * and Q2, then P2: P1, G, Q1 and Q2 are shown, P2 is hidden, and i ends at 4.
     */
    public final ArrayList flattenVisible(PreferenceGroup preferenceGroup) {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        int size = preferenceGroup.X.size();
        ArrayList arrayList3 = arrayList;
        int i = 0;
        for (int i2 = 0; i2 < size; i2++) {
            Preference child = preferenceGroup.F(i2);
            if (child.F) {
                int i3 = preferenceGroup.b0;
                if (i3 == Integer.MAX_VALUE || i < i3) {
                    arrayList3.add(child);
                } else {
                    arrayList2.add(child);
                }
                if (child instanceof PreferenceGroup) {
                    PreferenceGroup preferenceGroup2 = (PreferenceGroup) child;
                    if (!(preferenceGroup2 instanceof PreferenceScreen)) {
                        // If both this group and a nested group have a b0 other than
                        // Integer.MAX_VALUE, the error is reported and null is returned instead of
                        // a list.
                        if (preferenceGroup.b0 != Integer.MAX_VALUE && preferenceGroup2.b0 != Integer.MAX_VALUE) {
                            ErrorUtils.report("Nesting an expandable group inside of another expandable group is not supported!");
                            return null;
                        }
                        Iterator it = flattenVisible(preferenceGroup2).iterator();
                        while (it.hasNext()) {
                            Preference preference = (Preference) it.next();
                            int i4 = preferenceGroup.b0;
                            if (i4 == Integer.MAX_VALUE || i < i4) {
                                arrayList3.add(preference);
                            } else {
                                arrayList2.add(preference);
                            }
                            i++;
                        }
                    }
                } else {
                    i++;
                }
            }
        }
        // Children beyond the initial expanded count are collapsed behind an expand button.
        int i5 = preferenceGroup.b0;
        // The test is strict. With b0 3 and exactly 3 counted entries nothing is hidden and no
        // button is added, while 4 entries produce the button.
        if (i5 != Integer.MAX_VALUE && i > i5) {
            long id = preferenceGroup.g;
            ExpandButtonPreference expandButton = new ExpandButtonPreference(preferenceGroup.c);
            expandButton.N = R.layout.expand_button;
            Context context = expandButton.c;
            Drawable drawable = AppBarUtils.loadDrawable(context, R.drawable.ic_arrow_down_24dp);
            if (expandButton.t != drawable) {
                expandButton.t = drawable;
                expandButton.s = 0;
                expandButton.k();
            }
            expandButton.s = R.drawable.ic_arrow_down_24dp;
            String string = context.getString(R.string.expand_button_title);
            if (!TextUtils.equals(string, expandButton.q)) {
                expandButton.q = string;
                expandButton.k();
            }
            // When p changes and the button already has an adapter, any pending updateRunnable is
            // removed before it is posted again. Repeated changes therefore leave one queued run.
            if (999 != expandButton.p) {
                expandButton.p = 999;
                PreferenceListAdapter adapter = expandButton.P;
                if (adapter != null) {
                    Handler handler = adapter.handler;
                    DispatchRunnable runnable = adapter.updateRunnable;
                    handler.removeCallbacks(runnable);
                    handler.post(runnable);
                }
            }
            // The button's id is offset from the group's id. For example, a group with id 7 gives
            // a button id of 1000007.
            expandButton.itemId = id + 1000000;
            expandButton.o = new Transform(this, preferenceGroup, (byte) 1);
            ArrayList arrayList4 = new ArrayList();
            Iterator it2 = arrayList2.iterator();
            CharSequence charSequence = null;
            // Builds the button's summary from the hidden entries' q values. A group with a
            // non-empty q is recorded. An entry whose parent is recorded is skipped and, if it is
            // a group, recorded too. Other non-empty values are joined. So hidden A with q Sound,
            // plus group G with q Display holding B with q Font, gives a summary from Sound and
            // Display only.
            while (it2.hasNext()) {
                Preference preference2 = (Preference) it2.next();
                CharSequence charSequence2 = preference2.q;
                boolean z3 = preference2 instanceof PreferenceGroup;
                if (z3 && !TextUtils.isEmpty(charSequence2)) {
                    arrayList4.add((PreferenceGroup) preference2);
                }
                boolean contains = arrayList4.contains(preference2.getParent());
                if (contains) {
                    if (z3) {
                        arrayList4.add((PreferenceGroup) preference2);
                    }
                } else if (!TextUtils.isEmpty(charSequence2)) {
                    // The first value is used alone. Each later one is combined with the text so
                    // far through the summary_collapsed_preference_list format string.
                    if (charSequence == null) {
                        charSequence = charSequence2;
                    } else {
                        charSequence = context.getString(R.string.summary_collapsed_preference_list, charSequence, charSequence2);
                    }
                }
            }
            // charSequence is still null here when no hidden entry contributed a value.
            expandButton.A(charSequence);
            arrayList3.add(expandButton);
        }
        return arrayList3;
    }

    public final Preference getVisiblePreference(int i) {
        // Positions outside the list give null instead of throwing.
        if (i < 0 || i >= this.visiblePreferences.size()) {
            return null;
        }
        return (Preference) this.visiblePreferences.get(i);
    }

    /**
     * Clears P on the previous preferences, then rebuilds. addPreferencesRecursive sets P again on
     * the new set and must run before flattenVisible, whose order depends on the sort done there.
     */
    public final void updatePreferences() {
        Iterator it = this.allPreferences.iterator();
        while (it.hasNext()) {
            ((Preference) it.next()).P = null;
        }
        int size = this.allPreferences.size();
        ArrayList arrayList = new ArrayList(size);
        this.allPreferences = arrayList;
        PreferenceGroup preferenceGroup = this.preferenceGroup;
        addPreferencesRecursive(arrayList, preferenceGroup);
        this.visiblePreferences = flattenVisible(preferenceGroup);
        // The whole list is refreshed at once; no per-item change events are sent.
        notifyDataSetChanged();
        Iterator it2 = this.allPreferences.iterator();
        while (it2.hasNext()) {
            Preference preference = (Preference) it2.next();
        }
    }

    @Override
    public final int getItemCount() {
        return this.visiblePreferences.size();
    }

    @Override
    public final long getItemId(int i) {
        if (!hasStableIds()) {
            // Returned when ids are not stable.
            return RecyclerView.NO_ID;
        }
        return getVisiblePreference(i).d();
    }

    @Override
    public final int getItemViewType(int i) {
        Preference visiblePreference = getVisiblePreference(i);
        // A key not yet in viewTypes is appended and its new index returned. The expand button is
        // such a case, since flattenVisible creates it and it is never part of the group tree.
        PreferenceKey preferenceKey = new PreferenceKey(visiblePreference);
        ArrayList arrayList = this.viewTypes;
        int indexOf = arrayList.indexOf(preferenceKey);
        if (indexOf != -1) {
            return indexOf;
        }
        int size = arrayList.size();
        arrayList.add(preferenceKey);
        return size;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PreferenceItemHolder preferenceItemHolder = (PreferenceItemHolder) viewHolder;
        Preference visiblePreference = getVisiblePreference(i);
        // The background and title colours stored in the holder are put back before o binds the
        // row, so each bind starts from those values. The title colour is changed only when the
        // TextView and the colours both exist and differ.
        ColorStateList colorStateList = preferenceItemHolder.titleColors;
        Drawable background = preferenceItemHolder.itemView.getBackground();
        Drawable drawable = preferenceItemHolder.background;
        if (background != drawable) {
            View view = preferenceItemHolder.itemView;
            view.setBackground(drawable);
        }
        TextView textView = (TextView) preferenceItemHolder.findView(android.R.id.title);
        if (!(textView == null || colorStateList == null || textView.getTextColors().equals(colorStateList))) {
            textView.setTextColor(colorStateList);
        }
        visiblePreference.o(preferenceItemHolder);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // i is a view type from getItemViewType, so it indexes viewTypes directly.
        PreferenceKey preferenceKey = (PreferenceKey) this.viewTypes.get(i);
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        TypedArray obtainStyledAttributes = viewGroup.getContext().obtainStyledAttributes(null, PreferenceAttrs.background);
        // Falls back to the platform list selector when the theme gives no background. The
        // TypedArray is recycled after this single read.
        Drawable drawable = obtainStyledAttributes.getDrawable(0);
        if (drawable == null) {
            drawable = AppBarUtils.loadDrawable(viewGroup.getContext(), android.R.drawable.list_selector_background);
        }
        obtainStyledAttributes.recycle();
        View inflate = from.inflate(preferenceKey.layoutResId, viewGroup, false);
        // A background that the inflated layout sets itself is kept.
        if (inflate.getBackground() == null) {
            inflate.setBackground(drawable);
        }
        ViewGroup viewGroup2 = (ViewGroup) inflate.findViewById(android.R.id.widget_frame);
        if (viewGroup2 != null) {
            int i2 = preferenceKey.widgetLayoutResId;
            // A widget layout id of 0 means no widget, so the frame is hidden.
            if (i2 != 0) {
                from.inflate(i2, viewGroup2);
            } else {
                viewGroup2.setVisibility(View.GONE);
            }
        }
        return new PreferenceItemHolder(inflate);
    }
}
