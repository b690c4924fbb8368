/*
 * Answers media browser requests for children by passing the options bundle to
 * CurveUtil.prepareBundle and then starting the children loader of the controller.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.service.media.MediaBrowserService;

public final class PlaybackBrowserService extends BaseMediaBrowserService {

	public PlaybackBrowserService(Context context, MediaServiceCallback onMediaItems) {
		super(context, onMediaItems);
	}

	@Override public final void onLoadChildren(String parentId, MediaBrowserService.Result result, Bundle options) {
        CurveUtil.prepareBundle(options);
        // The controller must be a PlaybackController or the cast throws.
        var self = (PlaybackController) controller;
        self.childrenLoader.load();
	}
}
