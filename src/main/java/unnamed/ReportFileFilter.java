/*
 * FilenameFilter that delegates to one of two CrashlyticsReportPersistence checks: kind 0 uses c,
 * any other kind uses d.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

public final class ReportFileFilter
        implements FilenameFilter {

    public final byte kind;

    public ReportFileFilter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean accept(File dir, String name) {
        switch (this.kind) {
            case (byte) 0:
                return CrashlyticsReportPersistence.c(dir, name);
            default:
                return CrashlyticsReportPersistence.d(dir, name);
        }
    }

}
