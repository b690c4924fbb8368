/*
 * Wraps an InputContentInfo, either built from a content URI, description and link URI or cast
 * from a given object, and forwards each accessor and requestPermission to it; getInfo returns the
 * wrapped object itself.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContent implements InputContentAccess {

    public final InputContentInfo contentInfo;

    public InputContent(Uri contentUri, ClipDescription description,
                        Uri linkUri) {
        contentInfo = new InputContentInfo(contentUri, description, linkUri);
    }

    @Override
    public final Uri getContentUri() {
        return contentInfo.getContentUri();
    }

    @Override
    public final void requestPermission() {
        contentInfo.requestPermission();
    }

    @Override
    public final Uri getLinkUri() {
        return contentInfo.getLinkUri();
    }

    @Override
    public final ClipDescription getDescription() {
        return contentInfo.getDescription();
    }

    @Override
    public final Object getInfo() {
        return contentInfo;
    }

    public InputContent(Object inputContentInfo) {
        // The cast throws ClassCastException for any object that is not an InputContentInfo.
        contentInfo = (InputContentInfo) inputContentInfo;
    }
}
