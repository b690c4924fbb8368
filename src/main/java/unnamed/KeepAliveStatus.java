/*
 * Status enum whose safeValueOf maps a null or unknown name to FAIL after logging that name.
 */
package unnamed;

public enum KeepAliveStatus {
    SUCCESS, FAIL;

    public static KeepAliveStatus safeValueOf(String name) {
        KeepAliveStatus status = FAIL;
        try {
            return KeepAliveStatus.valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            Logger.getInstance().println("Unknown keep alive status detected: " + name);
            return status;
        }
    }
}
