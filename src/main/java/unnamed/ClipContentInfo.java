/*
 * Exposes a ClipData together with its flags and source, convertible to an
 * android.view.ContentInfo.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ClipContentInfo {
    ClipData getClip();

    int getFlags();

    ContentInfo toContentInfo();

    int getSource();
}
