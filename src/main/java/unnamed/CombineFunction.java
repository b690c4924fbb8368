/*
 * Fold steps over context entries, one operation per mode: each takes an accumulator and one
 * ContextEntry and returns the next accumulator. Modes join entry texts, merge an entry into a
 * context, add entries with plus, count entries, or pass the accumulator through unchanged.
 */
package unnamed;

public final class CombineFunction implements BinaryFunction {

    // Selects which two-argument operation this instance performs
    public final byte mode;

    public CombineFunction(byte mode) {
        this.mode = mode;
    }

    @Override // unnamed.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {

            case 0: {
                String str = (String) obj;
                ContextEntry acc = (ContextEntry) obj2;
                str.getClass();
                acc.getClass();
                // An empty accumulator avoids a leading separator: "" then A gives "A", then B
                // gives "A, B".
                if (str.length() == 0) {
                    obj = acc.toString();
                } else {
                    StringBuilder sb = new StringBuilder(str);
                    sb.append(", ");
                    sb.append(acc);
                    obj = sb.toString();
                }
                return obj;
            }
            case 1: {
                ContextNode combined = (ContextNode) obj;
                ContextEntry element = (ContextEntry) obj2;

                combined.getClass();
                element.getClass();
                // Dropping any entry with the same key first means the new element replaces it
                // rather than appearing twice.
                ContextNode removed = combined.minusKey(element.getKey());
                EmptyContext emptyContext = EmptyContext.INSTANCE;
                if (removed == emptyContext) {
                    return element;
                }
                // The entry stored under this key is kept outermost, so it stays last after each
                // merge.
                SyncLocks syncLocks = SyncLocks.elementKey;
                ContextElement existing = (ContextElement) removed.get(syncLocks);
                if (existing == null) {
                    return new CombinedContext(removed, element);
                }
                removed = removed.minusKey(syncLocks);
                if (removed == emptyContext) {
                    return new CombinedContext(element, existing);
                }
                // E.g. removed holds x and the lock entry L, and the element is e: the result
                // nests as ((x, e), L).
                return new CombinedContext(new CombinedContext(removed, element), existing);
            }
            case 2: {
                boolean z = (Boolean) obj;
                ContextEntry element = (ContextEntry) obj2;
                // The element is ignored; the flag passes through unchanged.
                return z;
            }
            case 3: {
                ContextNode context = (ContextNode) obj;
                ContextEntry element = (ContextEntry) obj2;
                context = context.plus(element);
                return context;
            }
            case 4: {
                ContextNode context = (ContextNode) obj;
                ContextEntry element = (ContextEntry) obj2;
                context = context.plus(element);
                return context;
            }
            case 5: {
                int count = (Integer) obj;
                ContextEntry element = (ContextEntry) obj2;
                // Counts entries, e.g. 2 becomes 3.
                return count + 1;
            }
            case 6: {
                ContextEntry element = (ContextEntry) obj2;
                return obj;
            }
            case 7:
                // A null accumulator yields null silently; any other value is reported before
                // returning null.
                if (obj == null) {
                    ContextEntry element = (ContextEntry) obj2;
                } else {
                    ErrorLogger.report();
                }
                return null;
            default: {
                Holder holder = (Holder) obj;
                ContextEntry element = (ContextEntry) obj2;
                return holder;
            }
        }
    }

}
