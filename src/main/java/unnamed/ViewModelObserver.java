/*
 * Observes results for a screen chosen by kind, and only kind 2 does anything. It turns a
 * ResultPayload into an Intent for one of two tree screens, or shows a dialog when there are no
 * events. The lists go into CatalogueStore, and only what save returns travels in the Intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Observer;

import com.selvevia.R;
import com.selvevia.ui.EventsTreeActivity;
import com.selvevia.ui.WhereIsTheMoneyTreeActivity;

import java.util.List;
import java.util.UUID;

/**
 * Observes a view model's results for its screen; kind picks the screen. Kind 2 serves
 * InplayEventsFragment: a loaded list (a ResultPayload) opens the screen that shows it, the most
 * traded markets the where-is-the-money tree, any other list the events tree; an empty result
 * says there are no events.
 */
public final class ViewModelObserver implements Observer<Resource> {
    public final Object viewModel;
    public final Object owner;
    public final byte kind;

    public ViewModelObserver(Object viewModel, Object owner, byte kind) {
        this.viewModel = viewModel;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Resource resource) {
        Object content = resource == null ? null : resource.getContentIfNotHandled();
        // A null resource or null content ends here, and so does any kind other than 2, which this
        // method does not handle.
        if (content == null || kind != 2) {
            return;
        }
        // These casts require that kind 2 was built with an InplayEventsFragment owner and that
        // its content is a ResultPayload; otherwise they throw ClassCastException.
        InplayEventsFragment fragment = (InplayEventsFragment) owner;
        ResultPayload payload = (ResultPayload) content;
        Context context = fragment.requireContext();
        Intent intent;
        // status picks the outcome: 2 opens the most traded markets, 1 opens a list, and any other
        // value shows the no-events dialog.
        if (payload.status == 2) {
            intent = new Intent(context, WhereIsTheMoneyTreeActivity.class);
            intent.putExtra("intent_payload_key", CatalogueStore.save(payload.topMarkets, payload.filter));
        } else if (payload.status == 1) {
            // Sports for the list buttons, markets for the racing-today buttons.
            List items = payload.items != null ? payload.items : payload.markets;
            intent = new Intent(context, EventsTreeActivity.class);
            intent.putExtra("intent_payload_key", CatalogueStore.save(items, payload.filter));
            intent.putExtra("com.selvevia.betfair.40", payload.title);
            intent.putExtra("com.selvevia.betfair.47", payload.timeFilteredSort);
            if (payload.stats != null) {
                // A fresh random key for each launch keeps the entries of separate launches apart
                // in placesPaidSorts; without stats no key is added.
                String key = UUID.randomUUID().toString();
                CatalogueStore.placesPaidSorts.put(key, payload.stats);
                intent.putExtra("intent_places_paid_key", key);
            }
        } else {
            DialogFactory.newDialog(null, 0, 0, R.string.NoEventsTitle, R.string.NoEvents, null, false, null)
                    .show(fragment.getChildFragmentManager(), "dialog");
            // Returns before startActivity, since no intent was built on this path.
            return;
        }
        fragment.startActivity(intent);
    }
}
