/*
 * Observes the market model and, for selection events only, writes the formatted runner name into
 * the view. attached starts false, so every notification is dropped until it is set, and no
 * earlier selection is replayed.
 */
package unnamed;

import com.selvevia.ui.marketview.view.selectionname.SelectionNameView;

import java.util.Observable;
import java.util.Observer;

/**
 * Shows the name of the runner the market view selects (event 3), with its handicap where it has
 * one; events are ignored while the view is not attached.
 */
public final class SelectionNamePresenterImpl implements SelectionNamePresenter, Observer {
    public final SelectionNameView view;
    public boolean attached;

    public SelectionNamePresenterImpl(SelectionNameView view) {
        this.view = view;
    }

    @Override
    public final void update(Observable observable, Object arg) {
        if (attached) {
            // Every notification argument is cast to EventNotify; any other type would throw
            // ClassCastException here.
            EventNotify event = (EventNotify) arg;
            if (event.type == 3) {
                SelectionRef selection = (SelectionRef) event.payload;
                view.setText(FormatUtils.formatSelectionName(selection.name, selection.selectionId, selection.handicap));
            }
        }
    }
}
