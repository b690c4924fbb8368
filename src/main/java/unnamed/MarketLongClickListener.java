/*
 * Opens a SelectionDialog on a long press, with title, entries and checkbox text taken from
 * resources. The dialog reports back to the fragment and is shown in its child fragment manager
 * under the tag "long_click_dialog". The type only picks the stored keys: 0 uses "fill_or_kill_20"
 * and "i2", 1 uses "fill_or_kill_30" and "i3", and any other value uses "fill_or_kill_10" and
 * "i1".
 */
package unnamed;

import android.view.View;

import com.selvevia.R;

public final class MarketLongClickListener implements View.OnLongClickListener {
  public final byte type;
  public final InplayEventsFragment fragment;

  public MarketLongClickListener(InplayEventsFragment fragment, byte type) {
    this.type = type;
    this.fragment = fragment;
  }

  @Override
  public final boolean onLongClick(View view) {
    SelectionDialog dialog;
    switch (type) {
      case 0:
        dialog = new SelectionDialog();
        dialog.titleResId = R.string.SelectMarketsToShowOnly;
        dialog.entriesKey = "fill_or_kill_20";
        dialog.checkboxTextResId = R.string.InplayOnly;
        dialog.checkboxKey = "i2";
        dialog.entriesResId = R.array.ArrayCustomizableMarketsEntries;
        dialog.listener = fragment;
        dialog.show(fragment.getChildFragmentManager(), "long_click_dialog");
        // Returning true consumes the long press, so no regular click is delivered for it.
        return true;
      case 1:
        dialog = new SelectionDialog();
        dialog.titleResId = R.string.SelectMarketsToShowOnly;
        dialog.entriesKey = "fill_or_kill_30";
        dialog.checkboxTextResId = R.string.InplayOnly;
        dialog.checkboxKey = "i3";
        dialog.entriesResId = R.array.ArrayCustomizableMarketsEntries;
        dialog.listener = fragment;
        dialog.show(fragment.getChildFragmentManager(), "long_click_dialog");
        return true;
    }
    dialog = new SelectionDialog();
    dialog.titleResId = R.string.SelectMarketsToShowOnly;
    dialog.entriesKey = "fill_or_kill_10";
    dialog.checkboxTextResId = R.string.InplayOnly;
    dialog.checkboxKey = "i1";
    dialog.entriesResId = R.array.ArrayCustomizableMarketsEntries;
    dialog.listener = fragment;
    dialog.show(fragment.getChildFragmentManager(), "long_click_dialog");
    return true;
  }
}
