/*
 * Builds the login screen from login_fragment, wires its two login buttons and the jurisdiction
 * spinner, and turns a button press into a login attempt. The spinner starts on the jurisdiction
 * saved under "customer_lang", and getJurisdiction maps that same saved string back to a
 * Jurisdiction when login runs. login reads the three text fields bound in onCreateView, so the
 * view must exist when it is called. When the required fields are filled, it saves or clears the
 * remembered name, creates a LoginTask and hands the credentials to startLogin.
 */
package com.selvevia.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import handlers.LoginButtonListener;
import handlers.LoginTask;
import handlers.LoginTouchListener;

import com.selvevia.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

import base.BaseFragment;

import unnamed.Jurisdiction;

import prefs.Settings;

import java.util.Objects;

import listeners.JurisdictionSelectedListener;

public class LoginFragment extends BaseFragment {
    public FirebaseAnalytics analytics;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Bound in onCreateView from the inflated layout and read by login, so they must be set before
     * any login call.
     */
    public TextInputEditText
            loginEdit,
            passwordEdit,
            authCodeEdit;
    /**
     * Root of the inflated layout; onDestroyView empties it and sets it back to null.
     */
    public LinearLayout rootLayout;

    /**
     * The name and auth code are trimmed but the password is not, so spaces around a password are
     * sent as typed.
     */
    public final void login(int customerIndex) {
        Editable  loginEditable = loginEdit.getText();
        Objects.requireNonNull(loginEditable);
        String loginValue = loginEditable.toString().trim();

        Editable  passwordEditable = passwordEdit.getText();
        Objects.requireNonNull(passwordEditable);
        String passwordValue = passwordEditable.toString();

        Editable  authCodeEditable = authCodeEdit.getText();
        Objects.requireNonNull(authCodeEditable);
        String authCodeValue = authCodeEditable.toString().trim();

        Jurisdiction currentCustomer = getJurisdiction();

        boolean useVirtualPrices = Settings.getBoolean(getActivity(), "useVirtualPrices3", false);

        // With "useVirtualPrices3" off, a non-empty name and password are enough; with it on, the
        // auth code must be non-empty too, otherwise nothing happens and no feedback is given
        // here.
        boolean shallLogin = (!TextUtils.isEmpty(loginValue) &&
                !TextUtils.isEmpty(passwordValue));

        if (useVirtualPrices) {
            shallLogin = shallLogin && !TextUtils.isEmpty(authCodeValue);
        }

        if ( shallLogin ) {
            // The name is remembered under "NamingConvention" only when this checkbox is found in
            // this layout and is checked; otherwise the stored name is overwritten with an empty
            // string.
            CheckBox rememberName = rootLayout.findViewById( R.id.keepLoginName );
            if ( rememberName != null && rememberName.isChecked() ) {
                Settings.putString(getActivity(), "NamingConvention", loginValue);
            } else {
                Settings.putString(getActivity(), "NamingConvention", "");
            }

            // The auth code is appended to the password, e.g. password "pw" and code "123456" are
            // sent as "pw123456".
            if ( Settings.getBoolean(getActivity(), "useVirtualPrices3", false) ) {
                passwordValue += authCodeValue;
            }

            FragmentActivity clientActivity = getActivity();
            Objects.requireNonNull(clientActivity, "LoginFragment got null instead of Activity in assignTask");
            String tag = LoginFragment.class.getCanonicalName();
            // The task goes into the inherited task field before startLogin runs, tagged with this
            // class's canonical name.
            task = new LoginTask(this, clientActivity, tag);

            // customerIndex is the value the pressed button's listener was given, passed through
            // c_2.d.
            startLogin(loginValue, passwordValue, android.support.v4.media.c_2.d(customerIndex), currentCustomer);
        }
    }

    /**
     * Compares the stored name with each localized jurisdiction string, e.g. a value equal to
     * swedish_jurisdiction gives SWEDISH; a missing setting or any unmatched string gives
     * INTERNATIONAL.
     */
    public final Jurisdiction getJurisdiction() {
        String currCustomerName = Settings.getString(getContext(), "customer_lang", getResources().getString(R.string.international_jurisdiction));

        Jurisdiction currentCustomer;
        if (getResources().getString(R.string.romanian_jurisdiction).equals(currCustomerName)) {
            currentCustomer = Jurisdiction.ROMANIAN;
        } else if (getResources().getString(R.string.swedish_jurisdiction).equals(currCustomerName)) {
            currentCustomer = Jurisdiction.SWEDISH;
        } else if (getResources().getString(R.string.australian_jurisdiction).equals(currCustomerName)) {
            currentCustomer = Jurisdiction.AUSTRALIAN;
        } else if (getResources().getString(R.string.spanish_jurisdiction).equals(currCustomerName)) {
            currentCustomer = Jurisdiction.SPANISH;
        } else if (getResources().getString(R.string.italian_jurisdiction).equals(currCustomerName)) {
            currentCustomer = Jurisdiction.ITALIAN;
        } else {
            currentCustomer = Jurisdiction.INTERNATIONAL;
        }
        return currentCustomer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (LinearLayout) inflater.inflate(R.layout.login_fragment, container, false);

        MaterialButton
                loginBetBrainSimpleBt = rootLayout.findViewById(R.id.button_login_free),
                loginBetBrainBt = rootLayout.findViewById(R.id.button_login_subscribers);

        loginEdit = rootLayout.findViewById(R.id.edittext_login);
        passwordEdit = rootLayout.findViewById(R.id.edittext_passw);
        authCodeEdit = rootLayout.findViewById(R.id.auth_code_edit);

        // The second argument, 0 here and 1 for the other button, tells the click and touch
        // listeners which button was used.
        loginBetBrainSimpleBt.setOnClickListener(new LoginButtonListener(this, 0));
        loginBetBrainSimpleBt.setOnTouchListener(new LoginTouchListener(this, 0 ));

        loginBetBrainBt.setOnTouchListener(new LoginTouchListener(this, 1));
        loginBetBrainBt.setOnClickListener(new LoginButtonListener(this, 1));

        // A position in this array is the spinner index chosen below, so reordering it changes
        // which entry a stored name selects.
        String[] customers = {
                getResources().getString(R.string.international_jurisdiction),
                getResources().getString(R.string.romanian_jurisdiction),
                getResources().getString(R.string.swedish_jurisdiction),
                getResources().getString(R.string.australian_jurisdiction),
                getResources().getString(R.string.spanish_jurisdiction),
                getResources().getString(R.string.italian_jurisdiction)
        };

        Context clientActivity = getContext();
        Objects.requireNonNull(clientActivity, "Got null instead of Context in onCreateView");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(clientActivity, R.layout.my_simple_spinner_item, customers);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinnerChooseCustomer = rootLayout.findViewById(R.id.domain_spinner);
        spinnerChooseCustomer.setAdapter(adapter);
        spinnerChooseCustomer.setOnItemSelectedListener(new JurisdictionSelectedListener(this, 1));
        String currentCustomer = Settings.getString(requireContext(), "customer_lang", requireContext().getResources().getString(R.string.international_jurisdiction));
        // Counts entries until the stored name matches, e.g. the Swedish string stops at 2; with
        // no match the loop ends at 6, the array length, and the selection falls back to
        // DEFAULT_INDEX.
        int indexOfCurrent = 0;
        for (String customer : customers) {
            if (currentCustomer.equals(customer)) {
                break;
            } else
                indexOfCurrent++;
        }

        spinnerChooseCustomer.setSelection((indexOfCurrent < 6 ? indexOfCurrent : DEFAULT_INDEX ));

        TextView registerNewAcc = rootLayout.findViewById(R.id.RegisterNewAcc);
        // LinkMovementMethod makes links inside this text respond to taps.
        registerNewAcc.setMovementMethod(LinkMovementMethod.getInstance());
        return rootLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the child views and the reference so the destroyed view hierarchy is not held by
        // the fragment; onCreateView builds a new one.
        if (rootLayout != null) {
            rootLayout.removeAllViews();
            rootLayout = null;
        }
    }
}
