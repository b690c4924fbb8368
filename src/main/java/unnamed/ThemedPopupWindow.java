package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

/**
 * A {@link PopupWindow} created with explicit style attributes.
 */
public final class ThemedPopupWindow extends PopupWindow {

    /**
     * Construct a ThemedPopupWindow.
     *
     * @param context      The Context the popup uses to inflate.
     * @param attrs        An AttributeSet from the constructor to retrieve the defStyle from.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style
     *                     resource supplying default values for the view. Can be 0 to not look for
     *                     defaults.
     * @param defStyleRes  A resource identifier of a style resource that supplies default values
     *                     for the view, used only if defStyleAttr is 0 or can not be found in the
     *                     theme. Can be 0 to not look for defaults.
     */
    public ThemedPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // All four arguments are passed unchanged to PopupWindow, which resolves style defaults
        // from them.
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
