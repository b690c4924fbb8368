/*
 * Shows the change log entries from resources as one block of text, under a toolbar whose up arrow
 * closes the screen.
 */
package com.selvevia.ui.alerts;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.selvevia.R;
import com.selvevia.ui.SuperActivity;

/**
 * The app's change log, opened from the version line of the start screen's drawer: what changed
 * in each version, newest first.
 */
public class ChangeLogActivity extends SuperActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_log_activity);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        // The toolbar must be made the action bar before getSupportActionBar can return it to show
        // the up arrow.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Up closes this screen and goes back to whatever opened it.
        toolbar.setNavigationOnClickListener(view -> finish());

        StringBuilder text = new StringBuilder();
        for (CharSequence entry : getResources().getTextArray(R.array.ChangeLogEntries)) {
            // A separator goes before every entry except the first: entries a and b give "a\n\nb",
            // and an empty array leaves the text empty.
            if (text.length() > 0) {
                text.append("\n\n");
            }
            text.append(entry);
        }
        TextView changeLog = findViewById(R.id.change_log_text);
        changeLog.setText(text);
    }
}
