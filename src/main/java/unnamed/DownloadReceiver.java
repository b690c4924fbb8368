/*
 * Reads the download id from the broadcast and asks DownloadManager for that row's status and
 * media type. Only a successful APK gets a content Uri and a notification whose tap intent views
 * it as a package. A missing id, service, row, Uri or notification permission ends the call
 * without a word.
 */
package unnamed;

import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.selvevia.R;

/**
 * Told by the download manager when one of the app's downloads is complete. A new version of the
 * app that downloaded successfully is announced on the update channel; tapping the notification
 * opens the package installer on it.
 */
public final class DownloadReceiver extends BroadcastReceiver {
    public static final String APK_TYPE = "application/vnd.android.package-archive";

    @Override
    public final void onReceive(Context context, Intent intent) {
        // -1 is returned when the extra is absent, so it marks "no id".
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadId == -1L || downloadManager == null) {
            return;
        }
        boolean successful = false;
        // try-with-resources closes the cursor even when a column lookup throws.
        try (Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException for a missing column. Both
                // the status and the media type must match.
                successful = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
                        && APK_TYPE.equals(cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_MEDIA_TYPE)));
            }
        }
        Uri apk = successful ? downloadManager.getUriForDownloadedFile(downloadId) : null;
        // 0 is PackageManager.PERMISSION_GRANTED. Without that permission, nothing is posted.
        if (apk == null || ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0) {
            return;
        }
        // The read grant lets the installer open the content Uri. NEW_TASK is required because the
        // activity is started from a receiver, not from an activity.
        Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(apk, APK_TYPE)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The download id, narrowed to int, is also the PendingIntent request code, so each
        // download keeps its own intent. FLAG_IMMUTABLE is required for PendingIntents from
        // Android 12.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.selvevia.autoupdate")
                .setSmallIcon(R.mipmap.ic_launcher2)
                .setContentTitle(context.getString(R.string.NotificationTitle))
                .setContentText(context.getString(R.string.NotificationTextUpdateDownloaded))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, (int) downloadId, install,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // The tag keeps these ids apart from the service's and the bet notifications' ids.
        NotificationManagerCompat.from(context).notify("download", (int) downloadId, builder.build());
    }
}
