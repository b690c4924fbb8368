/*
 * Prepares the updater when it is constructed. It reads the installed version code and the
 * application label from the platform, and it loads the last check time from settings. It then
 * deletes any leftover downloaded package and registers a receiver for connectivity changes. It
 * also mixes a checksum of the package name into the shared static seed.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.util.Log;

import com.selvevia.SelveVia;

import java.io.File;
import java.util.zip.CRC32;

public final class AutoUpdater {
    public String appLabel;
    public final Context context;
    public final TypedBroadcastReceiver connectivityReceiver;
    public int installedVersionCode;
    public long downloadId;
    public boolean checking;
    public static int seed = 0xdeadbeef;
    public static long lastCheckTime;

    public AutoUpdater() {
        super();
        this.downloadId = 0L;
        this.checking = false;
        this.installedVersionCode = 0;
        // The receiver is given this instance and is created first, but it is only registered at
        // the end of the constructor.
        this.connectivityReceiver = new TypedBroadcastReceiver(this, ((byte) 1));
        this.context = SelveVia.appContext;
        String packageName = this.context.getPackageName();
        try {
            // If the package lookup fails, installedVersionCode keeps the 0 it was set to above.
            this.installedVersionCode = this.context.getPackageManager()
                    .getPackageInfo(this.context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("AutoUpdater", "unable to find application label");
        }

        int labelRes = this.context.getApplicationInfo().labelRes;
        // A labelRes of 0 means the application has no label resource, so appLabel stays null.
        if (labelRes != 0) {
            this.appLabel = this.context.getString(labelRes);
        } else {
            Log.w("AutoUpdater", "unable to find application label");
        }

        lastCheckTime = SelveViaSettings.getLongValue(0L, "time2");
        File filesDir = this.context.getFilesDir();

        // Remove a previously downloaded update package
        File updateFile = new File(filesDir, "betondroidupdate.apk");
        if (updateFile.exists()) {
            updateFile.delete();
        }

        byte[] packageBytes = packageName.getBytes();
        CRC32 crc = new CRC32();
        crc.update(packageBytes, 0, packageBytes.length);
        // The int cast keeps the low 32 bits of the CRC32 value. Because the seed is static and
        // this runs in every constructor call, each new instance adds the checksum again.
        seed += (int) crc.getValue();
        ReceiverCompat.registerReceiver(this.context, this.connectivityReceiver,
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"), 2);
    }
}
