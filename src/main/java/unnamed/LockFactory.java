package unnamed;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Striped;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class LockFactory implements Supplier {

    public final byte kind;

    public LockFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Kind 0 returns the result of Striped.b(); any other kind creates a new
        // ReentrantReadWriteLock on each call.
        switch (this.kind) {
            case 0:
                return Striped.b();
            default:
                return new ReentrantReadWriteLock();
        }
    }
}
