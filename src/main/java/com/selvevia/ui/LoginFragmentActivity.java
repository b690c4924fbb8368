/*
 * Hosts the login screen and prepares its controls before the user types. It restores the login
 * name saved under "NamingConvention" and shows or hides the auth code field according to
 * "useVirtualPrices3", the same setting that makes the login require and append that code. The Up
 * button returns to FirstScreenActivity.
 */
package com.selvevia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import handlers.RememberNameListener;
import handlers.TwoWayAuthListener;

import com.selvevia.R;
import com.google.android.material.textfield.TextInputLayout;

import prefs.Settings;

import unnamed.HandlerRunnable;

public class LoginFragmentActivity extends SuperActivity {
    public static final int DEFAULT_MODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_fragment_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CheckBox rememberName = findViewById(R.id.keepLoginName);
        EditText loginEdit = findViewById(R.id.edittext_login);
        TextInputLayout authCodeLayout = findViewById(R.id.auth_code_layout);
        EditText passwordEdit = findViewById(R.id.edittext_passw);
        // An empty or absent value means no name is remembered, so the name field is cleared and
        // focused; otherwise it is filled and focus moves to the password.
        String fake = Settings.getString(this, "NamingConvention", "");
        if ( TextUtils.isEmpty(fake) ) {
            rememberName.setChecked(false);
            loginEdit.setText("");
            loginEdit.requestFocus();
        } else {
            rememberName.setChecked(true);
            loginEdit.setText(fake);
            passwordEdit.requestFocus();
            // Runs 200 ms later on the password field, after the focus request above.
            passwordEdit.postDelayed(new HandlerRunnable(this, passwordEdit, (byte) 7, false), 200);
        }
        rememberName.setOnClickListener(new RememberNameListener(this, rememberName, loginEdit));

        CheckBox twoWayAuth = findViewById(R.id.TwoWayAuth);
        boolean virtualPrices = Settings.getBoolean(this, "useVirtualPrices3", false);
        // The checkbox and the field's visibility start from the stored flag; later taps are
        // handled by TwoWayAuthListener.
        twoWayAuth.setChecked( virtualPrices );
        if (virtualPrices) {
            authCodeLayout.setVisibility(View.VISIBLE);
        } else {
            authCodeLayout.setVisibility(View.GONE);
        }
        twoWayAuth.setOnClickListener(new TwoWayAuthListener(2, this, authCodeLayout));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if ( id == android.R.id.home ) {
            Intent intent = new Intent(this, FirstScreenActivity.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, an existing FirstScreenActivity in the task is reused
            // and the activities above it are finished instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
