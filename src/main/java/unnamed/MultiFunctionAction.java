/*
 * Two-argument function whose behaviour the type byte selects, applied to the data object. Kind 0
 * reacts to a changed preference key by posting a state-file task on the store's handler. Kind 1
 * updates a count of context elements while checking that an emission stays within the expected
 * job. Any other kind searches a char sequence for the data characters. The constructor takes data
 * first, then type.
 */
package unnamed;

import android.os.Handler;

public final class MultiFunctionAction implements CounterFunction {
    public final byte type;
    public final Object data;

    public MultiFunctionAction(Object data, byte type) {
        this.type = type;
        this.data = data;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        byte kind = type;
        Object result = null;
        Object target = data;
        switch (kind) {
            case 0: {
                int i = (Integer) first;
                String str = (String) second;
                PrefsStore prefsStore = (PrefsStore) target;
                StateFileTask refreshTask = prefsStore.refreshTask;
                Handler handler = prefsStore.handler;
                if (str != null) {
                    if (!StringSearch.isBlank(str)) {
                        // Code 8 with a "prefs.transaction.data" key reposts the shared refresh
                        // task, while a "prefs.data" key posts a new kind 1 task; every branch
                        // first drops any queued refresh task, so repeated changes never queue it
                        // twice.
                        if (i == 8) {
                            if (StringPrefixMatcher.startsWith(str, "prefs.transaction.data", false)) {
                                handler.removeCallbacks(refreshTask);
                                handler.post(refreshTask);
                            } else if (StringPrefixMatcher.startsWith(str, "prefs.data", false)) {
                                handler.removeCallbacks(refreshTask);
                                handler.post(new StateFileTask(prefsStore, (byte) 1));
                            }
                        } else if (i == 512 && StringPrefixMatcher.startsWith(str, "prefs.transaction.old", false)) {
                            handler.removeCallbacks(refreshTask);
                            handler.post(new StateFileTask(prefsStore, (byte) 2));
                        }
                    }
                }
                // Null, blank or unmatched keys post nothing; the unit result is returned
                // regardless.
                return UnitResult.INSTANCE;
            }
            case 1: {
                ExecutionState state = (ExecutionState) target;
                int intValue = (Integer) first;
                ContextElement element = (ContextElement) second;
                FlowKey key = element.getKey();
                ContextElement existing = state.context.get(key);

                // For the job key, the element's job chain is climbed until the expected job or a
                // non-child node is reached; ending anywhere other than the expected job throws. A
                // match increments the count only when a job was expected.
                if (key == SyncLocks.JOB_KEY) {
                    FlowCollectorContext expected = (FlowCollectorContext) existing;
                    FlowCollectorContext current = (FlowCollectorContext) element;
                    // Walk up the parent chain until the expected job or a non-child node is reached.
                    while (current != null) {
                        if (current == expected || !(current instanceof FlowChildNode)) {
                            result = current;
                            break;
                        }
                        // Each parent handle is read with a volatile read at HANDLE_OFFSET; a null
                        // handle ends the climb with a null result.
                        FlowJob handle = (FlowJob) UnsafeAccess.UNSAFE.getObjectVolatile(
                                (FlowChildNode) current,
                                FlowCollectorContext.HANDLE_OFFSET);
                        if (handle != null) {
                            current = handle.getParent();
                            continue;
                        }
                        current = null;
                    }
                    if (result != expected) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + result + ", expected child of " + expected + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    intValue = expected != null ? intValue + 1 : intValue;
                } else if (element != existing) {
                    // For other keys, an element that differs from the stored one sets the count
                    // to Integer.MIN_VALUE; the same element turns a count of 3 into 4.
                    intValue = Integer.MIN_VALUE;
                } else {
                    intValue++;
                }
                return intValue;
            }
            default: {
                char[] cArr = (char[]) target;
                CharSequence charSequence = (CharSequence) first;
                int intValue2 = (Integer) second;
                // Throws NullPointerException here when the sequence is null.
                charSequence.getClass();
                // The search starts at the given index; a hit at index 5 yields Pair(5, 1), and no
                // hit returns null.
                int indexOf = StringSearch.indexOfAny(charSequence, cArr, intValue2, false);
                if (indexOf >= 0) {
                    return new Pair(indexOf, 1);
                }
                return result;
            }
        }
    }
}
