/*
 * A function object tagged by kind: invoke returns MainModule.Companion.a(context) for kind 0 and
 * Companion.b(context) for any other kind.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.sessions.FirebaseSessionsComponent;

public final class MainModuleProvider implements Function0 {
    public final byte kind;
    public final Context context;

    public MainModuleProvider(Context context, byte kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
            return FirebaseSessionsComponent.MainModule.Companion.a(context);
            default:
            return FirebaseSessionsComponent.MainModule.Companion.b(context);
        }
    }
}
