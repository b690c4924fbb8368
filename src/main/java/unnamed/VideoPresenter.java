package unnamed;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.concurrent.ConcurrentHashMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One shared holder for many unrelated roles; each method casts value to the type it expects, so
 * calling a method on an instance built for another role throws ClassCastException. The roles of
 * library internals the libraries used here do not have (protobuf message factories and writer,
 * coroutine task queues and flows, the fragment host, activity results, DialogFragment's content
 * observer, ActionMenuPresenter's and the cascading menu's callbacks, CoordinatorLayout's insets)
 * are left out.
 */
public class VideoPresenter implements AccessibilityViewCommand {
    public static final VideoPresenter INSTANCE = new VideoPresenter();
    public Object value;

    /**
     * The tag picks what value starts as: 6, 13 and 25 build their own objects; any other tag
     * leaves it null.
     */
    public VideoPresenter(byte b) {
        switch (b) {
            case 6:
                this.value = new AtomicInteger(0);
                return;
            case 13:
                this.value = new ConcurrentHashMap(16);
                return;
            case 25:
                this.value = new HashMap<>();
                return;
        }
    }

    /** The video page (a MediaHolder) hides. */
    public void dismissPending() {
        ((MediaHolder) this.value).setVideoVisible(false);
    }

    public void onPageScrollStateChanged(int i) {
    }

    public void onPageScrolled(int i, float f) {
    }

    public void onPageSelected(int i) {
    }

    /**
     * Returns NaN when the view or key is absent, or when the stored array is null or empty;
     * otherwise returns the first element.
     */
    public float getFloatValue(View view, String attribute) {
        if (((HashMap) this.value).containsKey(view)) {
            HashMap viewValues = (HashMap) ((HashMap) this.value).get(view);
            if (viewValues != null && viewValues.containsKey(attribute)) {
                float[] values = (float[]) viewValues.get(attribute);
                return (values == null || values.length <= 0) ? Float.NaN : values[0];
            }
        }
        return Float.NaN;
    }

    @Override
    public boolean perform(View view, CommandArguments arguments) {
        DrawerLayout drawerLayout = (DrawerLayout) this.value;
        // Only acts when the drawer is open and not locked open (lock mode 2).
        if (drawerLayout.isDrawerOpen(view) && drawerLayout.getDrawerLockMode(view) != 2) {
            drawerLayout.closeDrawer(view, true);
            return true;
        }
        return false;
    }

    public VideoPresenter(Object wrapped) {
        this.value = wrapped;
    }

    public VideoPresenter() {
    }

    /**
     * An empty list returns at once; a non-empty list throws on a null first element, otherwise it
     * logs, and only the first element is looked at.
     */
    public static void clearAll(List list) {
        Iterator it = list.iterator();
        if (!it.hasNext()) {
            return;
        }
        it.next().getClass();
        ErrorLogger.logUnexpected();
    }

}
