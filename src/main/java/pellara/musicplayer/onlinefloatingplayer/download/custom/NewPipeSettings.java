/*
 * Keeps the download folder path in default shared preferences under one key, with the public
 * Music folder as fallback.
 */
package pellara.musicplayer.onlinefloatingplayer.download.custom;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;

/** The download folder setting; by default the public Music folder. */
public class NewPipeSettings {
    private static final String KEY_DOWNLOAD_PATH = "download_path_audio";

    /** Stores the default download folder when none is set yet. */
    public static void initSettings(Context context) {
        // Only an unset key is filled, so a folder already chosen is kept.
        if (PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_DOWNLOAD_PATH, null) == null) {
            setDownloadFolder(context, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC));
        }
    }

    public static File getDownloadFolder(Context context) {
        // Falls back to the public Music folder itself, so reads work even if initSettings never
        // ran.
        return new File(PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_DOWNLOAD_PATH,
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath()));
    }

    public static void setDownloadFolder(Context context, File folder) {
        // apply writes to disk in the background but updates the in-memory value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_DOWNLOAD_PATH, folder.getAbsolutePath()).apply();
    }
}
