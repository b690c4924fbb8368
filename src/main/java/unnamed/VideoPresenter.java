package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One shared holder for many unrelated roles; each method casts value to the type it expects, so
 * calling a method on an instance built for another role throws ClassCastException.
 */
public class VideoPresenter implements MenuPresenterCallback, PageChangeListener, MenuHoverListener, InsetsListener, ViewActionPerformer, DialogContentSetter, OnViewActionListener, ResultSupplier {
    public static final VideoPresenter INSTANCE = new VideoPresenter();
    public static final MessageFactory DEFAULT_FACTORY = new MessageFactory((byte) 1);
    public Object value;

    /**
     * The tag picks what value starts as: 6, 9, 12, 13 and 25 build their own objects, and every
     * other tag builds the message factory chain.
     */
    public VideoPresenter(byte b) {
        switch (b) {
            case 6:
                this.value = new AtomicInteger(0);
                return;
            case 9:
                TimeUnit.MINUTES.getClass();
                TimeSource timeSource = TimeSource.DEFAULT;
                timeSource.getClass();
                this.value = new NameFormatter(timeSource);
                return;
            case 12:
                this.value = new TaskQueue(TaskStates.INITIAL);
                return;
            case 13:
                this.value = new ConcurrentHashMap(16);
                return;
            case 25:
                this.value = new HashMap<>();
                return;
            default:
                SchemaRegistry registry = SchemaRegistry.INSTANCE;
                MessageInfoSource descriptorSource;
                // Falls back to the built-in factory when the descriptor-based one is not available.
                try {
                    // Looked up reflectively, so the class need not be present at runtime; any
                    // failure, including a missing class or method, leaves DEFAULT_FACTORY in its
                    // place.
                    descriptorSource = (MessageInfoSource) Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
                } catch (Exception e) {
                    descriptorSource = DEFAULT_FACTORY;
                }
                // MessageFactory.INSTANCE comes first in the array, ahead of the descriptor
                // source.
                MessageInfoSource[] sources = {MessageFactory.INSTANCE, descriptorSource};
                ProtoFactory protoFactory = new ProtoFactory();
                protoFactory.factories = sources;
                Charset charset = ProtoInternal.CHARSET;
                this.value = protoFactory;
                return;
        }
    }

    public void resumeLayout() {
        ((HostCallbacks) this.value).fragmentManager.executePending();
    }

    public void dismissPending() {
        ((MarketViewFragment) this.value).setVideoVisible(false);
    }

    /**
     * The slot never holds null; an empty slot holds NULL_MARKER, which is read back as null.
     */
    public Task getCurrentTask() {
        TaskQueue taskQueue = (TaskQueue) this.value;
        Sentinel marker = AppBarUtils.NULL_MARKER;
        Object current = UnsafeHolder.UNSAFE.getObjectVolatile(taskQueue, TaskQueue.VALUE_OFFSET);
        return (Task) (current == marker ? null : current);
    }

    /**
     * Throws on a null task before touching the queue.
     */
    public void pushTask(Task task) {
        task.getClass();
        TaskQueue taskQueue = (TaskQueue) this.value;
        Object marker;
        Object current;
        // Retries until the stored task is swapped; an empty slot holds the marker instead of null.
        do {
            marker = AppBarUtils.NULL_MARKER;
            current = UnsafeHolder.UNSAFE.getObjectVolatile(taskQueue, TaskQueue.VALUE_OFFSET);
            if (current == marker) {
                current = null;
            }
            Task next = (Task) current;
            // A FailedResult, an empty slot or the INITIAL state is replaced outright; an
            // IndexedPayload is replaced only by a strictly higher sequence, so equal sequences
            // keep the stored task; any other type throws.
            if (next instanceof FailedResult ? false : !ObjectChecks.areEqual(next, TaskStates.INITIAL)) {
                if (!(next instanceof IndexedPayload)) {
                    if (!(next instanceof FailedFuture)) {
                        throw new NoBranchMatchedException();
                    }
                } else if (task.sequence > next.sequence) {
                    next = task;
                }
            } else {
                next = task;
            }
            // Null is turned back into the marker on both sides, so compareAndSet compares against
            // what the slot really holds.
            if (current == null) {
                current = marker;
            }
            if (next != null) {
                marker = next;
            }
        } while (!taskQueue.compareAndSet(current, marker));
    }

    @Override
    public ResultRegistry apply() {
        return (ResultRegistry) this.value;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void setDialogContent(Object content) {
        DialogContent dialogContent = (DialogContent) content;
        androidx.fragment.app.DialogFragment fragment = (androidx.fragment.app.DialogFragment) this.value;
        // Only acts for a fragment shown as a dialog; a view that already has a parent is logged
        // as an error and is not moved.
        if (dialogContent != null && fragment.mShowsDialog) {
            View requireView = fragment.requireView();
            if (requireView.getParent() == null) {
                if (fragment.mDialog != null) {
                    if (android.util.Log.isLoggable("FragmentManager", 3)) {
                        Objects.toString(fragment.mDialog);
                    }
                    fragment.mDialog.setContentView(requireView);
                    return;
                }
                return;
            }
            ErrorLogger.logError("DialogFragment can not be attached to a container view");
        }
    }

    /**
     * Returns NaN when the view or key is absent, or when the stored array is null or empty;
     * otherwise returns the first element.
     */
    public float getFloatValue(View view, String str) {
        if (((HashMap) this.value).containsKey(view)) {
            HashMap hashMap = (HashMap) ((HashMap) this.value).get(view);
            if (hashMap != null && hashMap.containsKey(str)) {
                float[] fArr = (float[]) hashMap.get(str);
                return (fArr == null || fArr.length <= 0) ? Float.NaN : fArr[0];
            }
        }
        return Float.NaN;
    }

    @Override
    public boolean onSubMenuSelected(MenuModel menu) {
        androidx.appcompat.widget.ActionMenuPresenter presenter = (androidx.appcompat.widget.ActionMenuPresenter) this.value;
        // Selecting the presenter's own menu f is not treated as a submenu and returns false
        // without touching G.
        if (menu == presenter.f) {
            return false;
        }
        presenter.G = ((SubMenuModel) menu).getItem().getItemId();
        MenuPresenterCallback menuPresenterCallback = presenter.i;
        return menuPresenterCallback != null ? menuPresenterCallback.onSubMenuSelected(menu) : false;
    }

    @Override
    public WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets) {
        return ((CoordinatorLayout) this.value).setWindowInsets(insets);
    }

    @Override
    public void onItemHover(MenuModel menu, MenuItemView menuItemView) {
        int i = -1;
        HoverMenuHost hoverMenuHost = (HoverMenuHost) this.value;
        Handler handler = hoverMenuHost.handler;
        // Clears every pending hover callback, not just this menu's, so only the newest hover can
        // fire.
        handler.removeCallbacksAndMessages(null);
        ArrayList list = hoverMenuHost.entries;
        int size = list.size();
        int i2 = 0;
        while (i2 < size) {
            if (menu == ((HoverEntry) list.get(i2)).menu) {
                i = i2;
                break;
            }
            i2++;
        }
        if (i != -1) {
            int i3 = i + 1;
            HoverEntry nextEntry = i3 < list.size() ? (HoverEntry) list.get(i3) : null;
            // Posted with the menu as token, 200 ms ahead, so onItemHoverExit can cancel it by
            // that token; nextEntry is null when the menu is the last entry.
            handler.postAtTime(new HoverRunnable(this, nextEntry, menuItemView, menu, (byte) 0), menu, SystemClock.uptimeMillis() + 200);
        }
    }

    @Override
    public void onItemHoverExit(MenuModel menu, MenuItem menuItem) {
        ((HoverMenuHost) this.value).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onCloseMenu(MenuModel menu, boolean z) {
        // Closing a submenu closes the whole menu tree from its root.
        if (menu instanceof SubMenuModel) {
            menu.getRootMenu().close(false);
        }
        MenuPresenterCallback menuPresenterCallback = ((androidx.appcompat.widget.ActionMenuPresenter) this.value).i;
        if (menuPresenterCallback != null) {
            menuPresenterCallback.onCloseMenu(menu, z);
        }
    }

    @Override
    public boolean perform(View view, AccessibilityCommand accessibilityCommand) {
        DrawerLayout drawerLayout = (DrawerLayout) this.value;
        // Only acts when the drawer is open and not locked open (lock mode 2).
        if (drawerLayout.isDrawerOpen(view) && drawerLayout.getDrawerLockMode(view) != 2) {
            drawerLayout.closeDrawer(view, true);
            return true;
        }
        return false;
    }

    public VideoPresenter(Object obj) {
        this.value = obj;
    }

    public VideoPresenter() {
    }

    @Override
    public Object collect(Collector collector, ContinuationCallback continuation) {
        Object result = ((ScorePair) this.value).collect(new CollectorWrapper(collector, (byte) 0), continuation);
        // A suspended result is passed up unchanged; any completed result becomes
        // UnitValue.INSTANCE.
        if (result == CoroutineState.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }

    public void writeMessage(int i, Object obj, SizeContext sizeContext) throws IOException {
        CodedOutput codedOutput = (CodedOutput) this.value;
        MessageBase message = (MessageBase) obj;
        // Wraps the message between tag wire types 3 and 4, the protobuf start-group and end-group
        // markers.
        codedOutput.writeTag(i, 3);
        sizeContext.writeTo(message, codedOutput.writer);
        codedOutput.writeTag(i, 4);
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
