/*
 * Runs one of four jobs on a PrefsStore, chosen by taskType, and returns the job's result. Type 0
 * prepares the store and starts its file observer. Type 1 makes sure the primary and backup files
 * exist, then reads a Pair from the backup file. Type 2 reads a Pair from the primary file. Any
 * other value delegates to the owner's loadAll. Both read paths fall back to a default Pair when a
 * file is new or unreadable.
 */
package unnamed;

import android.system.ErrnoException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class CacheLoadTask implements Callable {
    public final byte taskType;
    public final PrefsStore owner;

    public CacheLoadTask(PrefsStore cacheLoader, byte taskType) {
        this.taskType = taskType;
        this.owner = cacheLoader;
    }

    @Override
    public final Object call() throws ErrnoException, IOException, InterruptedException,
            ExecutionException {
        Object result;
        PrefsStore owner = this.owner;
        switch (taskType) {
            case 0:
                owner.prepare();
                // Starting the observer goes through the shared registry lock only when the
                // store's useLock flag asks for it.
                if (owner.useLock) {
                    synchronized(PreferencesRegistry.lock) {
                        owner.fileObserver.startWatching();
                    }
                } else {
                    owner.fileObserver.startWatching();
                }

                result = UnitResult.INSTANCE;
                break;
            case 1:
                owner.primaryFile.createNewFile();
                File backupFile = owner.backupFile;
                // createNewFile returns false when the backup file already exists, so only an
                // existing file is read. A freshly created, empty file goes straight to the
                // default Pair(NONE, false).
                if (!backupFile.createNewFile()) {
                    try {
                        FileInputStream input = new FileInputStream(backupFile);
                        BufferedInputStream inputStream = new BufferedInputStream(input, 8192);
                        Pair pair;
                        try {
                            pair = TextViewHelper.readPair(inputStream);
                        } catch (Throwable ex) {
                            // Closes the stream with any close failure attached as suppressed,
                            // then rethrows. An IOException rethrown here is caught below and
                            // becomes the default Pair.
                            AppBarUtils.closeWithSuppressed(inputStream, ex);
                            throw ex;
                        }
                        inputStream.close();
                        return pair;
                    } catch (IOException ignored) {
                        // An unreadable file falls back to the default below.
                    }
                }

                result = new Pair(LoadStatus.NONE, false);
                break;
            case 2:
                try {
                    FileInputStream input = new FileInputStream(owner.primaryFile);
                    BufferedInputStream inputStream = new BufferedInputStream(input, 8192);
                    Pair pair;
                    try {
                        pair = TextViewHelper.readPair(inputStream);
                    } catch (Throwable ex) {
                        AppBarUtils.closeWithSuppressed(inputStream, ex);
                        throw ex;
                    }
                    inputStream.close();
                    return pair;
                } catch (IOException ignored) {
                    // An unreadable file falls back to the default below.
                }

                // The fallback for a missing or unreadable primary file differs from case 1's only
                // in its boolean, true instead of false.
                result = new Pair(LoadStatus.NONE, true);
                break;
            // Any taskType other than 0, 1 and 2 loads everything through the owner.
            default:
                result = owner.loadAll();
                break;
        }

        return result;
    }
}
