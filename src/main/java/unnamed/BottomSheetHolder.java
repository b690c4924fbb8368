/*
 * Adds nothing to ViewHolder; subclasses bind each page's content to the view they pass up.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A page of the market view's bottom sheet (BottomSheetAdapter). */
public abstract class BottomSheetHolder extends RecyclerView.ViewHolder {
    public BottomSheetHolder(View view) {
        super(view);
    }
}
