/*
 * Reacts to LoginResult updates for a LoginFragment, acting only while the fragment has an
 * activity and SelveVia.isSessionKey accepts that activity's simple class name. Status 1 returns
 * the jurisdiction, app key and token as result extras and finishes the activity; otherwise the
 * error's type decides between a dialog and a snackbar. Outcomes are reported through the
 * fragment's logLoginEvent. onLoginFailed is a separate entry point that logs a cause string and
 * shows it in a snackbar.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Observer;

import com.selvevia.SelveVia;
import com.selvevia.R;
import com.selvevia.ui.login.LoginFragment;

public final class LoginErrorListener implements Observer<Object> {
    public final LoginFragment fragment;

    public LoginErrorListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public void onChanged(Object o) {
        LoginResult result = (LoginResult) o;
        // A null activity means the fragment is detached, so the update is dropped.
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            // Status 1 is treated as success; any other status falls through to the error check,
            // and with a null error nothing happens.
            if (result.status == 1) {
                if (SelveVia.isSessionKey(activity.getClass().getSimpleName())) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_jurisdiction", result.jurisdiction);
                    intent.putExtra("extra_app_key", result.appKey);
                    intent.putExtra("extra_token", result.token);
                    // -1 is Activity.RESULT_OK, handing the three extras back to the caller before
                    // finish.
                    activity.setResult(-1, intent);
                    this.fragment.logLoginEvent(this.fragment.getJurisdiction(0), null, null, null);
                    activity.finish();
                }
            } else if (result.error != null) {
                if (SelveVia.isSessionKey(activity.getClass().getSimpleName())) {
                    if (result.error instanceof ApiResponse) {
                        ApiResponse apiException = (ApiResponse) result.error;
                        String faultstring = apiException.getFaultstring();
                        FaultDetail detail = apiException.getDetail();
                        // Null-safe: a missing detail or nested exception leaves errorCode null,
                        // so only the faultstring test can then match.
                        String errorCode = detail != null && detail.getAccountAPINGException() != null ? detail.getAccountAPINGException().getErrorCode() : null;
                        // Either marker selects the invalid-app-key dialog; both branches still
                        // log below with the faultstring and errorCode.
                        if ("INVALID_APP_KEY".equals(errorCode) || "DSC-0037".equals(faultstring)) {
                            DialogFactory.newDialog(new ClickListenerFactory(Looper.getMainLooper(), activity, (byte) 9), 1, 0, 0,
                                    R.string.INVALID_APP_KEY_MSG, null, false, null)
                                    .show(this.fragment.getChildFragmentManager(), "dialog");
                        } else {
                            ErrorDialogFragment.newInstance(null, result.error).show(this.fragment.getChildFragmentManager(), "dialog");
                        }
                        this.fragment.logLoginEvent(this.fragment.getJurisdiction(0), faultstring, errorCode, apiException);
                        return;
                    } else if (result.error instanceof LoginFailedException) {
                        LoginFailedException loginException = (LoginFailedException) result.error;
                        // A null response skips every dialog, snackbar and log call in this
                        // branch.
                        InteractiveLoginResult interactiveLoginStatus = (InteractiveLoginResult) loginException.getResponse();
                        if (interactiveLoginStatus != null) {
                            // LIMITED_ACCESS and LOGIN_RESTRICTED each get a titled dialog whose
                            // message embeds the text ChartUtil.getErrorMessage returns for the
                            // error code; other statuses get no dialog.
                            if (interactiveLoginStatus.getStatus() == LoginStatus.LIMITED_ACCESS) {
                                DialogFactory.newDialog(null, 1, 0, R.string.AccessRestrictionTitle, 0,
                                        String.format(this.fragment.getResources().getString(R.string.APINGAccessRestriction),
                                        ChartUtil.getErrorMessage(activity, interactiveLoginStatus.getErrorCode())), false, null)
                                        .show(this.fragment.getChildFragmentManager(), "dialog");
                            } else if (interactiveLoginStatus.getStatus() == LoginStatus.LOGIN_RESTRICTED) {
                                DialogFactory.newDialog(null, 2, 0, R.string.AccessDeniedTitle, 0,
                                        String.format(this.fragment.getResources().getString(R.string.APINGAccessDenied),
                                        ChartUtil.getErrorMessage(activity, interactiveLoginStatus.getErrorCode())), false, null)
                                        .show(this.fragment.getChildFragmentManager(), "dialog");
                            }
                            // Runs after the dialog branches, so an unsuccessful restricted login
                            // shows both a dialog and a snackbar; a successful result falls out
                            // without logging.
                            if (!interactiveLoginStatus.isLoginSuccessful()) {
                                String loginErrorCode = interactiveLoginStatus.getErrorCode();
                                SnackbarHelper.showColored(this.fragment.getView(), ChartUtil.getErrorMessage(activity, loginErrorCode));
                                this.fragment.logLoginEvent(this.fragment.getJurisdiction(0), null, loginErrorCode, loginException);
                                return;
                            }
                        }
                    } else {
                        // Any other error type gets the generic dialog and is not logged.
                        ErrorDialogFragment.newInstance(null, result.error).show(this.fragment.getChildFragmentManager(), "dialog");
                    }
                }
            }
        }
    }

    /**
     * Logs with getJurisdiction(1) rather than 0 as the result paths do; the snackbar is skipped
     * when the fragment has no view, but the log call still runs.
     */
    public void onLoginFailed(String cause) {
        this.fragment.logLoginEvent(this.fragment.getJurisdiction(1), null, cause, null);
        View view = this.fragment.getView();
        if (view != null) {
            SnackbarHelper.showColored(view, "Login failed: ".concat(cause));
        }
    }
}
