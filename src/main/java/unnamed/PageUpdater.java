package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.preference.Preference;

import com.selvevia.R;
import com.selvevia.ui.FirstScreenActivity;
import com.selvevia.ui.SuperActivity;
import com.selvevia.ui.marketview.view.bottomsheet.BottomSheetStatsView;
import com.selvevia.ui.marketview.view.bottomsheet.BottomSheetVideoView;
import com.selvevia.ui.subscription.StripePaymentWebViewActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.google.android.material.search.SearchBar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.installations.FirebaseInstallations;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;

/**
 * Runs one action on payload, chosen by kind. payload must be the type that case casts to, or a
 * ClassCastException is thrown. Any kind outside 0 to 26 falls through to the WorkInitializer call
 * at the end.
 */
public final class PageUpdater implements Runnable {

    public final Object payload;
    public final byte kind;

    public PageUpdater(Object object, byte b) {
        this.kind = b;
        this.payload = object;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Recreates the activity unless it is finishing. From API 28 this is a plain
                // recreate. Below that, the reflected ActivityRecreator members are used, and any
                // missing piece or failure falls back to recreate.
                Activity activity = (Activity) this.payload;
                if (!activity.isFinishing()) {
                    Handler handler = ActivityRecreator.handler;
                    Method method = ActivityRecreator.method;
                    int i = Build.VERSION.SDK_INT;
                    if (i >= 28) {
                        activity.recreate();
                    } else {
                        // API 26 and 27 need the reflected method. Other levels need at least one
                        // of the two alt fields.
                        if ((i == 26 || i == 27) && method == null
                                || ActivityRecreator.altInstrumentationField == null && ActivityRecreator.altTokenField == null) {
                            activity.recreate();
                            return;
                        }
                        try {
                            Object token = ActivityRecreator.tokenField.get(activity);
                            if (token == null) {
                                activity.recreate();
                                return;
                            }
                            Object instrumentation = ActivityRecreator.instrumentationField.get(activity);
                            if (instrumentation == null) {
                                activity.recreate();
                                return;
                            }
                            Application application = activity.getApplication();
                            // The lifecycle callbacks are registered before the relaunch. The
                            // RestoreTask is posted in finally, so it is queued even if the
                            // relaunch call throws.
                            RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                            application.registerActivityLifecycleCallbacks(callbacks);
                            handler.post(new ResumeTask(callbacks, token, (byte) 1));
                            boolean bl = i == 26 || i == 27;
                            try {
                                if (bl) {
                                    // On 26 and 27 the relaunch goes through the reflected method
                                    // with the token and fixed arguments instead of recreate().
                                    method.invoke(instrumentation, token, null, null, 0, Boolean.FALSE, null, null, false, Boolean.FALSE);
                                } else {
                                    activity.recreate();
                                }
                            } finally {
                                handler.post(new RestoreTask(application, callbacks, (byte) 1));
                            }
                        } catch (Throwable ignored) {
                            activity.recreate();
                        }
                    }
                }
                return;
            }
            case 1: {
                AnimationCallback callback = (AnimationCallback) ((AnimationCallback) this.payload).wrapper.callback;
                long uptimeMillis = SystemClock.uptimeMillis();
                // One frame for every entry. Null slots are skipped here and removed only after
                // the loop, so indexes stay valid while iterating.
                ArrayList entries = callback.entries;
                long removalTime = SystemClock.uptimeMillis();
                int index = 0;
                while (index < entries.size()) {
                    AnimationEntry entry = (AnimationEntry) entries.get(index);
                    if (entry == null) {
                        ++index;
                        continue;
                    }
                    ClassCache cache = callback.classCache;
                    // An entry whose cached time is at or after removalTime is skipped this frame.
                    // An older cached time is dropped and the entry is animated.
                    Long lastFrameTime = (Long) cache.get(entry);
                    if (lastFrameTime != null) {
                        if (lastFrameTime < removalTime) {
                            cache.remove(entry);
                        } else {
                            ++index;
                            continue;
                        }
                    }
                    long lastTime = entry.lastFrameTime;
                    // An entry on its first frame only records the time and applies its current
                    // value, because there is no interval to step over yet.
                    if (lastTime == 0L) {
                        entry.lastFrameTime = uptimeMillis;
                        entry.applyValue(entry.value);
                        ++index;
                        continue;
                    }
                    entry.lastFrameTime = uptimeMillis;
                    float durationScale = AnimationCallback.getConfig().durationScale;
                    long elapsed;
                    // A scale of 0 makes elapsed Integer.MAX_VALUE ms instead of dividing by zero,
                    // so the spring gets one very long step. A scale of 2.0 with a 16 ms gap gives
                    // 8 ms.
                    if (durationScale == 0.0f) {
                        elapsed = 2147483647L; // Integer.MAX_VALUE
                    } else {
                        elapsed = (long) ((uptimeMillis - lastTime) / durationScale);
                    }
                    SpringEntry springEntry = (SpringEntry) entry;
                    boolean firstFrame = springEntry.firstFrame;
                    float pendingTarget = springEntry.pendingTarget;
                    boolean finished;
                    // When firstFrame is set, the entry jumps straight to the target, taking any
                    // pending target first, with zero velocity, and reports finished.
                    if (firstFrame) {
                        // Float.MAX_VALUE marks that no pending target is set.
                        if (pendingTarget != 3.4028235E38f) {
                            springEntry.model.target = (double) springEntry.pendingTarget;
                            springEntry.pendingTarget = 3.4028235E38f;
                        }
                        springEntry.value = (float) springEntry.model.target;
                        springEntry.velocity = 0.0f;
                        springEntry.firstFrame = false;
                        finished = true;
                    } else {
                        SpringModel model = springEntry.model;
                        float value = springEntry.value;
                        float velocity = springEntry.velocity;
                        float newValue;
                        float newVelocity;
                        // With a pending target, the entry steps half the interval toward the old
                        // target, then switches target and steps the other half from there. A 16
                        // ms frame becomes two 8 ms steps.
                        if (pendingTarget != 3.4028235E38f) {
                            long halfElapsed = elapsed / 2;
                            FloatPoint halfPoint = model.step(value, velocity, halfElapsed);
                            SpringModel pendingModel = springEntry.model;
                            pendingModel.target = (double) springEntry.pendingTarget;
                            springEntry.pendingTarget = 3.4028235E38f;
                            FloatPoint finalPoint = pendingModel.step(halfPoint.posX, halfPoint.posY, halfElapsed);
                            newValue = finalPoint.posX;
                            springEntry.value = newValue;
                            newVelocity = finalPoint.posY;
                            springEntry.velocity = newVelocity;
                        } else {
                            FloatPoint point = model.step(value, velocity, elapsed);
                            newValue = point.posX;
                            springEntry.value = newValue;
                            newVelocity = point.posY;
                            springEntry.velocity = newVelocity;
                        }
                        // Keeps the value within minValue and Float.MAX_VALUE before the rest
                        // test.
                        springEntry.value = Math.max(springEntry.value, springEntry.minValue);
                        springEntry.value = Math.min(springEntry.value, 3.4028235E38f);
                        float clampedVelocity = springEntry.velocity;
                        SpringModel clampedValue = springEntry.model;
                        clampedValue.getClass();
                        // The spring settles only when both its speed and its distance from the
                        // target are under their thresholds. It then snaps exactly onto the
                        // target.
                        boolean atRest = Math.abs(clampedVelocity) < clampedValue.velocityThreshold;
                        float diff = Math.abs(springEntry.value - (float) clampedValue.target);
                        if (atRest && diff < clampedValue.positionThreshold) {
                            springEntry.value = (float) springEntry.model.target;
                            springEntry.velocity = 0.0f;
                            finished = true;
                        } else {
                            finished = false;
                        }
                    }
                    // Clamps again so the first-frame path is bounded too. The value is applied
                    // before finish so the last frame is drawn.
                    entry.value = Math.min(entry.value, 3.4028235E38f);
                    entry.value = Math.max(entry.value, entry.minValue);
                    entry.applyValue(entry.value);
                    if (finished) {
                        entry.finish(false);
                    }
                    ++index;
                }
                // Null slots are removed from the end backwards so the remaining indexes don't
                // shift during removal.
                if (callback.pendingCleanup) {
                    for (int cleanupIndex = entries.size() - 1; cleanupIndex >= 0; cleanupIndex--) {
                        if (entries.get(cleanupIndex) == null)
                            entries.remove(cleanupIndex);
                    }
                    // The compactor runs only when the list is empty on API 33 and above.
                    if (entries.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        callback.compactor.compact();
                    }
                    callback.pendingCleanup = false;
                }
                // The next frame is requested only while entries remain, so an empty list stops
                // the frame loop.
                if (entries.size() > 0) {
                    CustomTabsBuilder customTabsBuilder = callback.frameSource;
                    PageUpdater innerTask = callback.updater;
                    ((Choreographer) customTabsBuilder.choreographer).postFrameCallback(new TaskFrameCallback(innerTask));
                }
                return;
            }
            case 2:
                ((Preference) this.payload).setEnabled(true);
                return;
            case 3: {
                // Skipped when the view has no context. The script does nothing if the page lacks
                // the element.
                BottomSheetStatsView view = (BottomSheetStatsView) this.payload;
                if (view.getContext() != null) {
                    String js = "var c=document.querySelector('#http-web-video-controls');if(c){c.style.display='none';}";
                    view.evaluateJavascript(js, null);
                }
                return;
            }
            case 4: {
                BottomSheetVideoView view = (BottomSheetVideoView) this.payload;
                if (view.getContext() != null) {
                    String js = "var c=document.querySelector('#http-web-video-controls');if(c){c.style.display='none';}";
                    view.evaluateJavascript(js, null);
                }
                return;
            }
            case 5: {
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) this.payload;
                CarouselLayoutManager.d(carouselLayoutManager);
                return;
            }
            case 6: {
                // Runs the held task once and then clears it, so a later run does nothing. If the
                // task throws, it stays set.
                RunnableHolder runnableHolder = (RunnableHolder) this.payload;
                Runnable throwable = runnableHolder.task;
                if (throwable != null) {
                    throwable.run();
                    runnableHolder.task = null;
                }
                return;
            }
            case 7: {
                DelayedHelper delayedHelper = (DelayedHelper) this.payload;
                DelayedHelper.flush(delayedHelper);
                return;
            }
            case 8: {
                // The refresh time is stored only when refreshEvents returns true. On an exception
                // a retry is posted after retryDelayMs. The refreshing flag is cleared on every
                // path.
                RefreshTask refreshTask = (RefreshTask) this.payload;
                try {
                    if (((EventsUpdater) refreshTask.helper).refreshEvents()) {
                        SelveViaSettings.putLongPreference(System.currentTimeMillis(), "i4");
                    }
                } catch (Exception e) {
                    Log.e("EventsDatabaseOpenHelper", "Exception when loading events hierarchy file from network", e);
                    EventsUpdater helper = (EventsUpdater) refreshTask.helper;
                    helper.mainHandler.postDelayed(helper.updateTask, helper.retryDelayMs);
                } finally {
                    ((EventsUpdater) refreshTask.helper).refreshing = false;
                }
                return;
            }
            case 9: {
                SuperActivity superActivity = (SuperActivity) this.payload;
                superActivity.showProgressDialog();
                return;
            }
            case 10: {
                FirebaseInstallations firebaseInstallations = (FirebaseInstallations) this.payload;
                FirebaseInstallations.d(firebaseInstallations);
                return;
            }
            case 11: {
                // Network calls run here and UI work is handed to runOnUiThread. The currency code
                // is saved before the funds call, so it stays saved even if that call fails. The
                // text is "OK", plus the balance when the preference is on.
                FirstScreenActivity firstScreenActivity = (FirstScreenActivity) this.payload;
                SuperActivity superActivity = firstScreenActivity;
                String string = superActivity.getResources().getString(R.string.OK);
                CoordinatorLayout coordinateLayout = (CoordinatorLayout) firstScreenActivity.findViewById(R.id.coordinate_layout);
                try {
                    boolean showLoginBalance = SelveViaSettings.getBooleanPreference(R.string.PrefsShowBalanceOnLoginKey, R.bool.PrefsShowBalanceOnLoginDefault);
                    if (showLoginBalance) {
                        ExchangeClient exchangeClient = SelveViaSettings.getRemoteClient();
                        // Without a client the method returns with no UI shown at all.
                        if (exchangeClient == null) {
                            Log.e(firstScreenActivity.tag, "API client not ready, cant show balance");
                            return;
                        }
                        AccountDetailsResponse details = exchangeClient.GetAccountDetails();
                        String currencyCode = details.getCurrencyCode();
                        SelveViaSettings.putStringPreference("stringElement", currencyCode);
                        AccountFundsResponse funds = exchangeClient.GetAccountFunds();
                        double availableToBetBalance = funds.getAvailableToBetBalance();
                        String availableToBetBalanceString = SelveViaSettings.formatCurrencyTwoDecimals(availableToBetBalance);
                        string = string + ", " + availableToBetBalanceString;
                    }
                    if (coordinateLayout != null) {
                        FirstScreenActivity updater = firstScreenActivity;
                        updater.runOnUiThread(new DispatchRunnable3(updater, coordinateLayout, string));
                    }
                } catch (Exception e) {
                    FirstScreenActivity updater = firstScreenActivity;
                    Exception exception = e;
                    updater.runOnUiThread(new UiPost(updater, exception, (byte) 8));
                }
                return;
            }
            case 12: {
                // Does nothing when config has already been cleared. Config is read again under
                // the lock before each callback, so a config cleared meanwhile receives nothing.
                FontRequestLoader loader = (FontRequestLoader) this.payload;
                synchronized (loader.lock) {
                    if (loader.config == null) {
                        return;
                    }
                }
                try {
                    FontInfo result = loader.fetch();
                    int resultCode = result.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.lock) {
                        }
                    }
                    // Any non-zero result code goes to the catch block and is reported through
                    // onFailed.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    CompletionState finalCompletionState;
                    try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = loader.context;
                        FontInfo[] fontInfos = {result};
                        // This section is closed by the endSection in the finally that follows,
                        // while the outer section is closed last.
                        WindowUtils.beginTrace("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = TypefaceHelper.typefaceCompat.i(context, fontInfos, 0);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer buffer = FontFileReader.openFile(loader.context, result.id);
                        // A missing buffer or typeface is reported as a failure rather than
                        // passing null to the metadata step.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            finalCompletionState = new CompletionState(typeface, ChartUtil.createMetadata(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    synchronized (loader.lock) {
                        ChartUtil finalConfig = loader.config;
                        if (finalConfig != null) {
                            finalConfig.onLoaded(finalCompletionState);
                        }
                    }
                    // finish() runs on both the success path and the failure path.
                    loader.finish();
                    return;
                } catch (Throwable t) {
                    synchronized (loader.lock) {
                        ChartUtil errorConfig = loader.config;
                        if (errorConfig != null) {
                            errorConfig.onFailed(t);
                        }
                    }
                    loader.finish();
                    return;
                }
            }
            case 13: {
                MaterialButton materialButton = (MaterialButton) this.payload;
                MaterialButton.b(materialButton);
                return;
            }
            case 14: {
                MaterialTimePicker materialTimePicker = (MaterialTimePicker) this.payload;
                MaterialTimePicker.o(materialTimePicker);
                return;
            }
            case 15:
                ((GridController) ((PlaceBetHandler) this.payload).target).requireActivity().finish();
                return;
            case 16:
                ((AllMinFragment) ((PlaceBetHandler) this.payload).target).getActivity().finish();
                return;
            case 17:
                ((ViewHost) ((PlaceBetHandler) this.payload).target).getActivity().finish();
                return;
            case 18:
                ((DutchingSizeFragment) ((PlaceBetHandler) this.payload).target).getActivity().finish();
                return;
            case 19: {
                MaterialBackOrchestrator backOrchestrator = (MaterialBackOrchestrator) this.payload;
                backOrchestrator.startListeningForBackCallbacksWithPriorityOverlay();
                return;
            }
            case 20: {
                ActivityLifecycleTracker tracker = (ActivityLifecycleTracker) this.payload;
                // Pause is dispatched before stop. Stop is sent only when nothing is started and a
                // pause has been marked.
                if (tracker.resumeCount == 0) {
                    tracker.firstResume = true;
                    tracker.registry.e(LifecycleEvent.ON_PAUSE);
                }
                if (tracker.startCount == 0 && tracker.firstResume) {
                    tracker.registry.e(LifecycleEvent.ON_STOP);
                    tracker.pendingPause = true;
                    return;
                }
                return;
            }
            case 21: {
                SearchBar searchBar = (SearchBar) this.payload;
                SearchBar.p(searchBar);
                return;
            }
            case 22:
                ((EditText) this.payload).requestFocus();
                return;
            case 23: {
                StripePaymentWebViewActivity paymentActivity = (StripePaymentWebViewActivity) this.payload;
                // The id is fetched off the UI thread and trimmed. A null, empty or
                // whitespace-only id counts as an error. Both outcomes are posted to the UI
                // thread.
                try {
                    ExchangeClient remoteClient = SelveViaSettings.getRemoteClient();
                    if (remoteClient == null) {
                        throw new IllegalStateException("Not logged in");
                    }
                    String vendorClientId = remoteClient.GetVendorClientId();
                    if (vendorClientId != null) {
                        vendorClientId = vendorClientId.trim();
                    }
                    if (TextUtils.isEmpty(vendorClientId)) {
                        throw new IllegalStateException("Empty vendorClientId");
                    }
                    String fetchedVendorClientId = vendorClientId;
                    paymentActivity.runOnUiThread(new StripeDialogRunnable(paymentActivity, fetchedVendorClientId, (byte) 2));
                } catch (Exception e) {
                    Exception vendorError = e;
                    paymentActivity.runOnUiThread(new UiPost(paymentActivity, vendorError, (byte) 25));
                }
                return;
            }
            case 24: {
                TransitionOwner2 clearAnimTask = (TransitionOwner2) this.payload;
                // Detaches the view only when its parent is a ViewGroup. Otherwise nothing
                // happens.
                View view1 = clearAnimTask.view;
                View rootDecorView = view1;
                ViewParent parent = rootDecorView.getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) parent;
                    viewGroup.removeView(view1);
                    return;
                }
                return;
            }
            case 25: {
                TextInputLayout textInputLayout = (TextInputLayout) this.payload;
                TextInputLayout.a(textInputLayout);
                return;
            }
            case 26: {
                UserMetadata userMetadata = (UserMetadata) this.payload;
                UserMetadata.a(userMetadata);
                return;
            }
        }
        // Reached for every kind not listed above.
        WorkInitializer workInitializer = (WorkInitializer) this.payload;
        WorkInitializer.b(workInitializer);
    }
}
