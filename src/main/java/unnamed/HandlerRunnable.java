package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.Objects;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Runnable whose behaviour is chosen by kind; target and tag hold the per-kind inputs, and each
 * case casts them to the types it expects.
 */
public final class HandlerRunnable implements Runnable {
    public final byte kind;
    public Object tag;
    public final Object target;

    /**
     * Kind 0 posts the funds result to this handler; tag becomes the log tag used when the fetch
     * fails.
     */
    public HandlerRunnable(Handler target) {
        kind = 0;
        tag = HandlerRunnable.class.getSimpleName();
        this.target = target;
    }

    public HandlerRunnable(Object target, Object object, byte kind) {
        this.kind = kind;
        this.target = target;
        this.tag = object;
    }

    /**
     * Same as the other three-argument constructor but with object and target in swapped
     * positions; tr is not used.
     */
    public HandlerRunnable(Object object, Object target, byte kind, boolean tr) {
        this.kind = kind;
        this.tag = object;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AccountFundsResult accountFunds = null;
                Exception exception = null;
                // A missing client is turned into an exception so both failure paths end in one
                // error message.
                try {
                    ExchangeClient exchangeClient = SelveViaSettings.getRemoteClient();
                    if (exchangeClient != null) {
                        accountFunds = exchangeClient.GetAccountFunds();
                    } else {
                        throw new IllegalStateException("Not logged in");
                    }
                }
                catch (Exception e) {
                    exception = e;
                }

                Message msg;

                // A non-null result means success; otherwise exception is set, since the only way
                // to skip the assignment is a throw.
                if (accountFunds != null) {
                    // The cached available balance is updated before the message is sent, so the
                    // handler already sees the new value.
                    SelveViaSettings.cachedRefreshValue = accountFunds.getAvailableToBetBalance();
                    // What 9 means is not stated here; it carries the funds result, while 11
                    // carries the exception.
                    msg = ((Handler)target).obtainMessage(9, 0, 0, accountFunds);
                }
                else {
                    Log.e( (String) tag, "Exception occurred", exception );
                    msg = ((Handler)target).obtainMessage(11, 0, 0, exception);
                }

                ((Handler)target).sendMessage(msg);
                return;
            }

            case 1: {
                OverflowPopup popup = (OverflowPopup) tag;
                androidx.appcompat.widget.ActionMenuPresenter presenter = (androidx.appcompat.widget.ActionMenuPresenter) target;
                ActionMenu menu = presenter.f;
                if (menu != null) {
                    menu.changeMenuMode();
                }

                View view = (View) presenter.p;
                // The popup is shown only while the view is still attached to a window; once
                // detached it is skipped.
                if (view != null && view.getWindowToken() != null) {
                    if (!popup.isShowing()) {
                        if (popup.anchorView != null) {
                            // presenter.B is set only when the popup is really shown or already
                            // showing, so a popup with no anchor is never recorded.
                            popup.showPopup(0, 0, false, false);
                            presenter.B = popup;
                        }
                    } else {
                        presenter.B = popup;
                    }
                }

                // Cleared on every path, including when nothing was shown.
                presenter.D = null;
                return;
            }

            case 2: {
                Object target = this.target;
                Object tag = this.tag;

                try {
                    Method method = RecreationMethods.performStopWithReason;
                    // Prefers the stop method that takes a reason string and falls back to the
                    // older signature.
                    if (method != null) {
                        method.invoke(tag, target, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        RecreationMethods.performStop.invoke(tag, target, Boolean.FALSE);
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown; every other failure is swallowed here or logged below.
                    if (e.getClass() == RuntimeException.class) {
                        if (e.getMessage() != null) {
                            if (e.getMessage().startsWith("Unable to stop")) {
                                throw e;
                            }
                        }
                    }
                } catch (Throwable e) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e);
                }

                return;
            }

            case 3: {

                ChangeAnimator itemAnimator = (ChangeAnimator) target;
                ArrayList changes = (ArrayList) this.tag;

                // Each change animates two views: the old one moves toward the new position while
                // fading out, and the new one returns to zero offset while fading in.
                for (Object ch : changes) {
                    final ChangeInfo changeInfo = (ChangeInfo) ch;

                    // view of the old holder: moves to the new position and fades out
                    final View view1 = changeInfo.oldHolder == null ? null
                            : changeInfo.oldHolder.itemView;

                    // view of the new holder: moves back into place and fades in
                    final View view2 = changeInfo.newHolder == null ? null
                            : changeInfo.newHolder.itemView;

                    if (view1 != null) {
                        final ViewPropertyAnimator oldViewAnim = view1.animate()
                                .setDuration(itemAnimator.changeDuration);
                        // Holders are added to changeAnimations before the animation starts, so
                        // the listener can remove them when it ends.
                        itemAnimator.changeAnimations.add(changeInfo.oldHolder);
                        oldViewAnim.translationX(changeInfo.toX - changeInfo.fromX);
                        oldViewAnim.translationY(changeInfo.toY - changeInfo.fromY);
                        oldViewAnim.alpha(0).setListener(new ChangeAnimationListener(itemAnimator, changeInfo, oldViewAnim, view1, (byte) 0));
                        oldViewAnim.start();
                    }
                    if (view2 != null) {
                        final ViewPropertyAnimator newViewAnimation = view2.animate();
                        itemAnimator.changeAnimations.add(changeInfo.newHolder);
                        newViewAnimation.translationX(0)
                                .translationY(0)
                                .setDuration(itemAnimator.changeDuration)
                                .alpha(1)
                                .setListener(new ChangeAnimationListener(itemAnimator, changeInfo, newViewAnimation, view2, (byte) 1));
                        newViewAnimation.start();
                    }
                }

                // The batch is emptied and taken out of changesList only after every animation has
                // started, so it is not processed twice.
                changes.clear();
                itemAnimator.changesList.remove(changes);
                return;
            }

            case 4: {
                CompletionHandler mErrorHandler = (CompletionHandler) tag;
                mErrorHandler.complete();
                if (Log.isLoggable("FragmentManager", 2)) {
                    androidx.fragment.app.t fragment = (androidx.fragment.app.t) target;
                    Objects.toString(fragment);
                }

                return;
            }

            case 5: {
                LimitedTaskQueue todoPool = (LimitedTaskQueue) target;
                TaskDispatcher ownerThread = todoPool.dispatcher;

                Runnable todoFunc = (Runnable) tag;

                // Batch size: after 16 tasks the loop yields back to the dispatcher if it asks for
                // it, so one queue cannot hold the thread indefinitely.
                int EXEC_LIMIT = 16;

                int execCount = 0;

                do {
                    try {
                        // A failing task is passed to the exception handler and does not stop the
                        // tasks queued after it.
                        todoFunc.run();
                    } catch (final Throwable ex) {
                        ExceptionHandlers.handleException(EmptyContext.INSTANCE, ex);

                    }

                    todoFunc = todoPool.nextTask();
                    if (null == todoFunc) {
                        return;
                    }
                    // Keeps tag on the current task, so this same runnable continues with it when
                    // it is dispatched again.
                    tag = todoFunc;

                    // Keeps running in place while under the limit, or while the dispatcher
                    // reports that no dispatch is needed.
                    if ( ++execCount < EXEC_LIMIT
                            || ! ownerThread.isDispatchNeeded(todoPool) ) {
                        continue;
                    }

                    // hand the remaining work back to the dispatcher
                    ownerThread.dispatch(todoPool, this);
                    return;
                }
                while (true);
            }

            case 6: {
                ValueConsumer consumer = (ValueConsumer) tag;
                Object value = target;
                consumer.accept(value);
                return;
            }

            default: {

                // Every kind above 6 lands here and opens the soft keyboard for the text view.
                TextView editText = (TextView) target;
                Context mContext = (Context) tag;
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }
    }
}
