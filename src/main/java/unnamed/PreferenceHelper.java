/*
 * Without an activity, preference changes are ignored, so in that form only the text field setup
 * has any effect.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.EditTextPreference;

import com.selvevia.R;

/**
 * Two roles, picked by the constructor.
 * Without an activity: sets up the text field of a bet size preference for amounts (digits and a
 * decimal separator).
 * With the settings activity: listens to the settings store; a change of the app's language builds
 * the screen again, so it shows in the new language.
 */
public final class PreferenceHelper implements EditTextPreference.OnBindEditTextListener, SharedPreferences.OnSharedPreferenceChangeListener {
    public final AppCompatActivity activity;

    public PreferenceHelper() {
        this.activity = null;
    }

    public PreferenceHelper(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBindEditText(EditText editText) {
        // Number class with the decimal flag but without the signed flag, so the field takes a
        // decimal amount but no minus sign.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Calling equals on the resource string keeps a null key, which Android passes when the
        // whole store is cleared, from throwing.
        if (activity != null && activity.getString(R.string.PrefsUserLanguageKey).equals(key)) {
            activity.recreate();
        }
    }
}
