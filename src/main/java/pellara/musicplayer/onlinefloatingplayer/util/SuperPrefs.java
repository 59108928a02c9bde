package pellara.musicplayer.onlinefloatingplayer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the key store preferences that KeyUtil looks in.
 */
public class SuperPrefs {
    private final SharedPreferences mPrefs;

    private SuperPrefs(Context context) {
        mPrefs = context.getSharedPreferences("super_prefs", Context.MODE_PRIVATE);
    }

    public static SuperPrefs newInstance(Context context) {
        return new SuperPrefs(context);
    }

    /** The stored value, or null when the key is absent. */
    public String getString(String key) {
        return mPrefs.getString(key, null);
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }
}
