/*
 * The static initializer sets NONE to 0 and creates four ThreadLocal instances in a local array.
 */
package unnamed;

public abstract class ThreadLocalHolder {
    public static final int NONE;

    static {
        NONE = 0;
        ThreadLocal[] threadLocalArr = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            threadLocalArr[i] = new ThreadLocal();
        }
    }
}
