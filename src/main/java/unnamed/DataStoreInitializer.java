/*
 * Lazy initializer for a file-backed data store, where the mode byte picks the job. Mode 0 forces
 * the owner's lazyStore and returns its store. Any other mode builds a new DataStoreImpl. It
 * resolves the file from the config's provider and registers the file's absolute path in a static
 * set shared by all configs, under a static lock. It then creates the corruption handler and file
 * storage for that canonical file.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Set;

public final class DataStoreInitializer extends FunctionBase implements Function0 {
    public final byte mode;
    public final SuspendFunction owner;

    public DataStoreInitializer(final SuspendFunction owner, final byte mode) {
        super(0);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        try {
            switch (this.mode) {
                case 0: {
                    return ((DataStoreImpl) this.owner.lazyStore.getValue()).store;
                }
                default: {
                    final DataStoreConfig config = owner.config;
                    final File f = (File) config.fileProvider.invoke();
                    // Canonicalising first means two paths that reach the same file through links
                    // or ".." register as one entry.
                    final File canonicalFile = f.getCanonicalFile();
                    final DataStoreConfig dataStoreConfig = config;
                    final Object lock = DataStoreConfig.lock;
                    // The check and the add happen under one lock, so two threads cannot both pass
                    // the check for the same path. A second registration of a path throws
                    // IllegalStateException, and no store is created.
                    synchronized (lock) {
                        final File file = canonicalFile;
                        final String absolutePath = file.getAbsolutePath();
                        final Set set = DataStoreConfig.activePaths;
                        Set activePaths;
                        boolean contains;
                        activePaths = set;
                        contains = activePaths.contains(absolutePath);
                        if (contains) {
                            final String string = "There are multiple DataStores active for the same file: " + absolutePath + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).";
                            throw new IllegalStateException(string.toString());
                        }
                        activePaths.add(absolutePath);
                    }
                    final CorruptionHandler corruptionHandler = (CorruptionHandler) dataStoreConfig.handlerFactory.invoke(canonicalFile);
                    final DataStoreImpl dataStoreImpl = new DataStoreImpl(canonicalFile, dataStoreConfig.serializer, corruptionHandler, new FileStorage(canonicalFile, (byte) 0));
                    return dataStoreImpl;
                }
            }
        } catch (IOException e) {
            // An IOException from getCanonicalFile is rethrown unchanged as an unchecked throw,
            // because invoke declares no checked exceptions.
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
