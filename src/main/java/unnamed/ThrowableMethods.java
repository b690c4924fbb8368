/*
 * Looks up Throwable's public addSuppressed(Throwable) method once, when the class loads. The
 * field stays null if no matching method is found.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class ThrowableMethods {
    public static final Method addSuppressedMethod;
    static {
        Method[] methods = Throwable.class.getMethods();
        int count = methods.length;
        int i = 0;
        Method candidate = null;
        while (i < count) {
            Method m = methods[i];
            String wanted = "addSuppressed";
            if (ChartUtil.areEqual(m.getName(), wanted)) {
                Class[] params = m.getParameterTypes();
                // A method with any parameter count other than one gets null here, so only the
                // single-argument overload can match.
                Class firstParam = params.length == 1 ? params[0] : null;
                if (ChartUtil.areEqual(firstParam, Throwable.class)) {
                    candidate = m;
                    break;
                }
            }
            ++i;
        }
        addSuppressedMethod = candidate;
        for (int j = 0; j < methods.length; ++j) {
            if (ChartUtil.areEqual(methods[j].getName(), "getSuppressed")) {
                break;
            }
        }
    }
}
