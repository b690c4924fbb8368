/*
 * Provides two shared zero-argument suppliers chosen by a kind byte. Kind 0 returns a random int
 * id. Any other kind builds reflective access to three of the input method manager's private
 * fields, or a fallback when they cannot be found.
 */
package unnamed;

import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public final class InputMethodFieldSupplier extends ArityLambda implements Function0 {
    public final byte kind;

    public InputMethodFieldSupplier(byte kind, int arity) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                // nextInt(2147418112) returns 0 to 2147418111. Adding 65536 gives 65536 to
                // 2147483647, so the sum never overflows and never falls below 65536.
                return RandomSource.DEFAULT.nextInt(2147418112) + 65536;
            default:
                ServedViewAccess access;
                try {
                    // setAccessible on each field is needed before private fields can be read or
                    // written through reflection.
                    Field servedView = InputMethodManager.class.getDeclaredField("mServedView");
                    servedView.setAccessible(true);
                    Field nextServedView = InputMethodManager.class.getDeclaredField("mNextServedView");
                    nextServedView.setAccessible(true);
                    Field handler = InputMethodManager.class.getDeclaredField("mH");
                    handler.setAccessible(true);
                    access = new FieldServedViewAccess(handler, servedView, nextServedView);
                } catch (NoSuchFieldException e) {
                    access = NoServedViewAccess.INSTANCE;
                }
                return access;
        }
    }

    public static final InputMethodFieldSupplier ID_PROVIDER = new InputMethodFieldSupplier((byte) 0, 0);

    public static final InputMethodFieldSupplier INPUT_METHOD_PROVIDER = new InputMethodFieldSupplier((byte) 1, 0);
}
