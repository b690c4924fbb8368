/*
 * Runs SuperActivity's onCreate setup, then finishes at once without showing anything.
 */
package com.selvevia.service;

import android.os.Bundle;

import com.selvevia.ui.SuperActivity;

public class NotificationActivity extends SuperActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        finish();
    }
}
