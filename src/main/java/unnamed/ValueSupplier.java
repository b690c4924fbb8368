/*
 * A single Function0 whose behaviour is chosen by the kind byte fixed at construction; each branch
 * casts the stored source to the type it expects. Kinds 0 to 8 have their own branches, and any
 * other kind treats source as a DataHolder. A source of the wrong type throws ClassCastException.
 */
package unnamed;

import com.google.firebase.sessions.ProcessDataManagerImpl;
import com.google.firebase.sessions.UuidGenerator;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okio.internal.ResourceFileSystem;

public final class ValueSupplier implements Function0 {
    public final byte kind;
    public final Object source;

    public ValueSupplier(Object source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0 -> {
                Object[] source = (Object[]) this.source;
                // getClass() acts as a null check before the array is wrapped in a ValueIterator.
                source.getClass();
                return new ValueIterator(source);
            }
            case 1 -> {
                Function0 source = (Function0) this.source;
                // Calls a nested supplier. A SSLPeerUnverifiedException becomes an empty list
                // value; any other exception is rethrown.
                try {
                    return (List) source.invoke();
                } catch (Exception e) {
                    // invoke() may throw this checked exception without declaring it
                    if (e instanceof SSLPeerUnverifiedException) {
                        return EmptyListValue.INSTANCE;
                    }
                    throw e;
                }
            }
            case 2 -> {
                // Returns the stored list itself, not a copy.
                return (List<?>) source;
            }
            case 3 -> {
                MultiplexedConnection source = (MultiplexedConnection) this.source;
                source.getClass();
                try {
                    // On IOException, the connection is closed with PROTOCOL_ERROR for both codes
                    // and the cause. Unit is returned whether or not the ping succeeded.
                    source.writer.ping(2, 0, false);
                } catch (IOException e) {
                    StreamError streamError = StreamError.PROTOCOL_ERROR;
                    source.close(streamError, streamError, e);
                }
                return UnitValue.INSTANCE;
            }
            case 4 -> {
                return ProcessDataManagerImpl.c((UuidGenerator) source);
            }
            case 5 -> {
                return ResourceFileSystem.b((ResourceFileSystem) source);
            }
            case 6 -> {
                return CurveUtil.fromProvider((StoreProvider) source);
            }
            case 7 -> {
                SavedStateOwner owner = (SavedStateOwner) source;
                // Each invocation adds a new observer, so invoking twice registers two.
                owner.getLifecycle().addObserver(new LifecycleObserverAdapter(owner, (byte) 0));
                return UnitValue.INSTANCE;
            }
            case 8 -> {
                // Returns the stored map unchanged.
                return (PersistentSingleEntryMap) source;
            }
            default -> {
                DataHolder source = (DataHolder) this.source;
                // The holder and its own content are both passed to TextViewHelper.resolve.
                return TextViewHelper.resolve(source, source.content);
            }
        }
    }
}
