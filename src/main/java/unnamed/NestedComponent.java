/*
 * Component in a parent chain holding a context, an order request and a ladder model.
 * destroyParent passes destruction one level up only; a root with a null parent does nothing, and
 * subclasses define destroy itself.
 */
package unnamed;

import android.content.Context;

public abstract class NestedComponent {
    public final NestedComponent parent;
    public final Context context;
    public final PlaceOrderRequest config;
    public final LadderModel dispatcher;

    public NestedComponent(Context context, PlaceOrderRequest placeOrderRequest, LadderModel ladderModel, NestedComponent nestedComponent) {
        this.parent = nestedComponent;
        this.context = context;
        this.config = placeOrderRequest;
        this.dispatcher = ladderModel;
    }

    public final void destroyParent() {
        NestedComponent nestedComponent = this.parent;
        if (nestedComponent != null) {
            nestedComponent.destroy();
        }
    }

    public abstract void destroy();
}
