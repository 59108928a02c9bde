package pellara.musicplayer.onlinefloatingplayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The permission to draw the floating player over other apps. The settings screen is opened for a
 * result with REQUEST_CODE, which MainActivity.onActivityResult checks.
 */
public class Permission {
    public static final int REQUEST_CODE = 444;

    /** True when the app may draw over other apps (always below Android 6). */
    public static boolean checkPermission(Activity activity) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
    }

    /** Opens the system screen that grants the permission to this app. */
    public static void requestPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
