/*
 * Creates a preferences store chosen by kind when invoked: kind 0 makes a data store file named
 * after a StoreSource, and any other kind opens private SharedPreferences named by a String
 * source.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesProvider extends LambdaBase implements Function0 {

    public final byte kind;
    public final Context context;
    public final Object source;

    public PreferencesProvider(Context context, Object source, byte kind) {
        super(0);
        this.kind = kind;
        this.context = context;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        SharedPreferences preferences;

        byte kind = this.kind;
        Object source = this.source;
        Context context = this.context;

        switch (kind) {
            case 0:
                // A source named "settings" gives the file "settings.preferences_pb"; a source of
                // the wrong type makes the cast fail.
                return TextViewHelper.createDataStore(context, ((StoreSource) source).name.concat(".preferences_pb"));
            default:
                preferences = context.getSharedPreferences((String) source, 0);
                preferences.getClass();
                return preferences;
        }
    }
}
