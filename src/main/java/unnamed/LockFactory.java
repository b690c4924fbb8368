package unnamed;

import com.google.common.base.Supplier;

import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class LockFactory implements Supplier {

    public final byte kind;

    public LockFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Kind 0 creates a new non-fair ReentrantLock on each call; any other kind creates a new
        // ReentrantReadWriteLock on each call.
        switch (this.kind) {
            case 0:
                return new ReentrantLock(false);
            default:
                return new ReentrantReadWriteLock();
        }
    }
}
