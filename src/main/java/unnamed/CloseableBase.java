/*
 * Abstract Closeable DispatcherBase; its static block throws on class load if DispatcherBase.KEY
 * is null.
 */
package unnamed;

import java.io.Closeable;

public abstract class CloseableBase extends DispatcherBase implements Closeable, AutoCloseable {
    static {
        DispatcherBase.KEY.getClass();
    }
}
