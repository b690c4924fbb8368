/*
 * Static helpers that build an error message and throw, so none of them returns normally. The
 * zzaeg and zzaeh throws go through sneakyThrow, which lets them leave methods that declare no
 * checked exceptions. The rest throw IllegalArgumentException or a declared IOException.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzaeg;
import com.google.android.gms.internal.measurement.zzaeh;

import java.io.IOException;

public final class ProtoExceptions {
    public static void invalidWireType() {
        throw sneakyThrow(new zzaeg("Protocol message tag had invalid wire type."));
    }

    public static void throwIllegalArgument(int i, Object obj, Object obj2, int i2, int i3) {
        // i only sets the builder's starting capacity. The message is obj, i2, obj2 and i3 joined
        // with no separators, so "a", 1, "b", 2 gives "a1b2".
        StringBuilder sb = new StringBuilder(i);
        sb.append(obj);
        sb.append(i2);
        sb.append(obj2);
        sb.append(i3);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwParameterMismatch(Object obj, int i, int i2, Object obj2) {
        throw new IllegalArgumentException("" + obj + obj2 + i + " parameters found " + i2);
    }

    public static void throwIoException(Object obj, String str) throws IOException {
        String valueOf = String.valueOf(obj);
        StringBuilder sb = new StringBuilder(str.length() + valueOf.length());
        sb.append(str);
        sb.append(valueOf);
        throw new IOException(sb.toString());
    }

    public static void throwProtocolError(String str) {
        throw sneakyThrow(new zzaeh(str));
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the same throwable object is rethrown. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
