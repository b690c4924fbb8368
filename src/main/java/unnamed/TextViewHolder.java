/*
 * Holds one TextView reference, null until assigned.
 */
package unnamed;

import android.widget.TextView;

public final class TextViewHolder {

    public TextView textView;

}
