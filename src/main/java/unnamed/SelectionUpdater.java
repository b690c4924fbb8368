/*
 * A one-argument function over BackEventInfo values, with two behaviors picked by kind. Both scan
 * the dispatcher's callbacks from last to first for the first enabled ObserverRegistry. Kind 0
 * clears any pending callback and stores the match, or null, as the new pending one. Other kinds
 * return at once if a callback is already pending. Every call returns UnitResult.INSTANCE.
 */
package unnamed;

import java.util.ListIterator;

public final class SelectionUpdater extends ArityFunction implements Invokable {
    public final byte kind;
    public final BackPressedDispatcher state;

    public SelectionUpdater(BackPressedDispatcher state, byte kind) {
        // super(1) records an arity of one, which matches invoke's single argument.
        super(1);
        this.kind = kind;
        this.state = state;
    }

    @Override
    public Object invoke(Object value) {
        UnitResult unit = UnitResult.INSTANCE;

        switch (kind) {
            case 0:
                BackPressedDispatcher state = this.state;
                ((BackEventInfo) value).getClass();
                RunnerList iterator1 = state.callbacks;
                // listIterator(count()) starts past the last element, so previous() walks from
                // newest to oldest. For example, with [A enabled, B enabled, C disabled], C is
                // skipped and B is chosen.
                ListIterator listIterator1 = iterator1.listIterator(iterator1.count());
                ObserverRegistry observerRegistry = null;
                while (true) {
                    if (listIterator1.hasPrevious()) {
                        Object item = listIterator1.previous();
                        if (!((ObserverRegistry) item).enabled) {
                            // skip
                        } else {
                            observerRegistry = (ObserverRegistry) item;
                            break;
                        }
                    } else {
                        // If the list is empty or no callback is enabled, the match is null.
                        observerRegistry = null;
                        break;
                    }
                }
                ObserverRegistry current1 = observerRegistry;
                // Any existing pending callback is cleared before it is replaced.
                if (state.pendingCallback != null) {
                    state.clearPendingCallback();
                }
                state.pendingCallback = current1;
                return unit;

            default:
                BackPressedDispatcher dispatcher = this.state;
                ((BackEventInfo) value).getClass();
                // When a pending callback is already set, this branch returns before scanning.
                if (dispatcher.pendingCallback != null) {
                    return unit;
                }
                RunnerList iterator2 = dispatcher.callbacks;
                ListIterator listIterator2 = iterator2.listIterator(iterator2.count());
                ObserverRegistry predicateMatch = null;
                while (true) {
                    if (listIterator2.hasPrevious()) {
                        Object item = listIterator2.previous();
                        if (!((ObserverRegistry) item).enabled) {
                            // skip
                        } else {
                            predicateMatch = (ObserverRegistry) item;
                            break;
                        }
                    } else {
                        predicateMatch = null;
                        break;
                    }
                }
                ObserverRegistry current2 = predicateMatch;
                return unit;
        }
    }
}
