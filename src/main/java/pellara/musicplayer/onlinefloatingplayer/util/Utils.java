package pellara.musicplayer.onlinefloatingplayer.util;

import android.content.Context;
import android.content.pm.PackageManager;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import pellara.musicplayer.onlinefloatingplayer.net.NetConfig;

/**
 * App information and a plain HTTP GET.
 */
public class Utils {

    /**
     * The app's version name, or "" when the package cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * When the app was first installed (ms since the epoch), 0 when the package cannot be read.
     */
    public static long getAppFirstInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * True once delayHours hours have passed since the first install.
     */
    public static boolean showDownloadOption(Context context, int delayHours) {
        return System.currentTimeMillis() - getAppFirstInstallTime(context) >= delayHours * 60L * 60 * 1000;
    }

    /**
     * GETs the url (through NetConfig's host) and hands the answer to the callback on an OkHttp
     * thread.
     */
    public static void sendOkHttpRequest(String url, Callback callback) {
        new OkHttpClient().newCall(new Request.Builder().url(NetConfig.url(url)).build()).enqueue(callback);
    }
}
