/*
 * Holds up to three captured objects and, when run, does one of three jobs chosen by taskType.
 * Type 5 shows a short snackbar on a live activity, type 6 restores and refreshes an expandable
 * adapter, and any other type posts a trial-token request and reports the result through a
 * Transform. Each constructor stores its values in the fields that the matching case in run casts.
 * Only the byte constructor lets the caller choose the type, and any type other than 5 or 6 runs
 * the network job.
 */
package unnamed;

import android.app.Activity;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.selvevia.ui.FirstScreenActivity;
import com.selvevia.ui.subscription.SubscriptionActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One runnable shared by several unrelated tasks; taskType picks the work and fixes how target,
 * argument and host are cast, so a constructor and its case in run must agree. Types 0 to 4 ran
 * library code (Remote Config's parameter callback, Crashlytics' handler, the HTTP library's
 * callback executor and the emoji font loader) that the libraries used here do not have; those
 * branches are left out.
 */
public final class DispatchRunnable3 implements Runnable {
    public final byte taskType;
    public final Object target;
    public final Object host;
    public final Object argument;

    public DispatchRunnable3(FirstScreenActivity firstScreenActivity, CoordinatorLayout coordinatorLayout, String str) {
        this.taskType = (byte) 5;
        this.target = firstScreenActivity;
        this.host = coordinatorLayout;
        this.argument = str;
    }

    /**
     * The second parameter is stored as argument and the third as host, which is not the order the
     * fields are declared in. The byte decides which case in run casts them.
     */
    public DispatchRunnable3(Object obj, Object obj2, Object obj3, byte b) {
        this.taskType = b;
        this.target = obj;
        this.argument = obj2;
        this.host = obj3;
    }

    /**
     * The first string becomes argument and is sent as the email header. The second becomes target
     * and is sent as the user session.
     */
    public DispatchRunnable3(String str, String str2, Transform transform) {
        this.taskType = (byte) 7;
        this.argument = str;
        this.target = str2;
        this.host = transform;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The task type picks which captured work this runnable performs.
        switch (this.taskType) {
            case 5:
                Activity firstScreenActivity = (FirstScreenActivity) this.target;
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.host;
                String str = (String) this.argument;
                // The activity may already be closing when this runs, so the snackbar is dropped
                // rather than attached to a finishing or destroyed activity.
                if (firstScreenActivity.isFinishing() || firstScreenActivity.isDestroyed()) {
                    return;
                }
                SnackbarHelper.showShort(coordinatorLayout, str);
                return;
            case 6:
                Supplier supplier = (Supplier) this.target;
                HashMap map = (HashMap) this.argument;
                List list = (List) this.host;
                // The supplier is read at run time and may yield null, in which case nothing is
                // done. States are applied before notifying so that the redraw reflects them.
                BaseExpandableAdapter baseExpandableAdapter = (BaseExpandableAdapter) supplier.get();
                if (baseExpandableAdapter != null) {
                    baseExpandableAdapter.applyStates(map);
                    baseExpandableAdapter.notifyDataSetChanged();
                    BetUtils.startMarketRefresh(baseExpandableAdapter, list);
                    return;
                }
                return;
            default:
                String str2 = (String) this.argument;
                String str3 = (String) this.target;
                Transform transform = (Transform) this.host;
                try {
                    // Connect and read each block for up to 30 seconds on the running thread. Only
                    // the success path moves to the UI thread, through runOnUiThread.
                    URL url = new URL(Jurisdiction.withBaseUrl("https://faas.example/api/v1/web/fn-namespace/app-functions/get-trial-token"));
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("email", str2);
                    httpURLConnection.setRequestProperty("usersession", str3);
                    httpURLConnection.setRequestProperty("appversion", "5.1.4");
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(30000);
                    int responseCode = httpURLConnection.getResponseCode();
                    JsonUtils.logToCrashlytics("SubscriptionTokenClient: trial responseCode=" + responseCode);
                    // Status codes of 400 and above carry their body on the error stream. For
                    // example, a 500 with body {"code":"X"} ends in fail("X", "Server error (500):
                    // X"), and a body without a code uses SUB_ACT_SERVER_HTTP.
                    InputStream inputStream = responseCode >= 400 ? httpURLConnection.getErrorStream() : httpURLConnection.getInputStream();
                    JSONObject jSONObject = new JSONObject(JsonUtils.readStream(inputStream));
                    String strOptString = jSONObject.optString("status", "");
                    String strOptString2 = jSONObject.optString("code", "SUB_ACT_SERVER_HTTP");
                    // Success needs both HTTP 200 and status OK. A 200 without OK falls through to
                    // the failure branches.
                    if (responseCode == 200 && "OK".equals(strOptString)) {
                        JsonUtils.logToCrashlytics("SubscriptionTokenClient: trial OK");
                        transform.activity.runOnUiThread(new UiPost(transform, transform.dialogHolder, (byte) 26));
                        return;
                    } else if ("TRIAL_ALREADY_USED".equals(strOptString2)) {
                        transform.fail("TRIAL_ALREADY_USED", "TRIAL_ALREADY_USED");
                        return;
                    } else {
                        transform.fail(strOptString2, "Server error (" + responseCode + "): " + strOptString2);
                        return;
                    }
                } catch (JSONException e) {
                    transform.fail("SUB_ACT_PROCESSING", e.getClass().getSimpleName() + ": " + e.getMessage());
                    return;
                } catch (Exception e2) {
                    transform.fail("SUB_ACT_NETWORK", e2.getClass().getSimpleName() + ": " + e2.getMessage());
                    return;
                }
        }
    }
}
