/*
 * Captures a VersionSource's version once, at construction, and keeps it.
 */
package unnamed;

public class VersionHolder {
    private final long mVersion;

    public long getVersion() { return mVersion; }

    public VersionHolder(VersionSource sampleWithResult) {
        mVersion = sampleWithResult.getVersion();
    }
}
