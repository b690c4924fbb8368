/*
 * Critical section run by a SynchronizationGuard that forwards to one of two static Uploader
 * methods, passing the stored uploader and transport context. kind 0 selects Uploader.d and any
 * other value selects Uploader.a; execute returns whatever that call returns.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploadSection implements SynchronizationGuard.CriticalSection {
    public final byte kind;
    public final TransportContext transportContext;
    public final Uploader uploader;

    public UploadSection(Uploader uploader, TransportContext transportContext, byte b) {
        this.kind = b;
        this.uploader = uploader;
        this.transportContext = transportContext;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        switch (this.kind) {
            case 0:
                return Uploader.d(this.uploader, this.transportContext);
            default:
                return Uploader.a(this.uploader, this.transportContext);
        }
    }
}
