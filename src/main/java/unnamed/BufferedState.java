/*
 * Layout state that keeps only its first resolved result and then notifies each listener; kind is
 * 2 for a DirectLayout pass and 3 otherwise.
 */
package unnamed;

import androidx.annotation.NonNull;

public class BufferedState extends LayoutStateBase {
    public int sizeFlag;

    public BufferedState(@NonNull LayoutPass layout) {
        super(layout);
         if (layout instanceof DirectLayout) {
            kind = 2;
        } else {
            kind = 3;
        }
    }

    @Override
    public final void resolve(int result) {
        if (resolved) {
            return;
        }
        resolved = true;
        value = result;
        for (LayoutListener2 listener : listeners) {
            listener.update(listener);
        }
    }

}
