/*
 * Adds one Copy item to a preference's context menu when copying is enabled and its summary is
 * non-empty. Choosing the item puts the summary on the clipboard as plain text labelled
 * "Preference" and shows a short toast containing the summary. The same object creates the menu
 * and handles the item click.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.preference.Preference;

import com.selvevia.R;

public final class PreferenceCopyMenu implements View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {
    public final Preference preference;

    public PreferenceCopyMenu(Preference preference) {
        this.preference = preference;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        CharSequence summary = preference.getSummary();
        // TextUtils.isEmpty also covers a null summary; in either case the menu gets no entries.
        if (preference.isCopyingEnabled() && !TextUtils.isEmpty(summary)) {
            menu.setHeaderTitle(summary);
            menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.copy)
                    .setOnMenuItemClickListener(this);
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Context context = preference.getContext();
        ClipboardManager clipboard =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence summary = preference.getSummary();
        ClipData clip = ClipData.newPlainText("Preference", summary);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(context, context.getString(R.string.preference_copied, summary),
                Toast.LENGTH_SHORT).show();
        // Returning true marks the click as consumed.
        return true;
    }
}
