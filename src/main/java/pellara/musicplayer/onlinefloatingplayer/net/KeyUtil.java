/*
 * Picks a key string in this order: NetConfig.LK when it holds more than one character, else the
 * stored LocalKey preference after two base64 decodes, else an empty string.
 */
package pellara.musicplayer.onlinefloatingplayer.net;

import android.content.Context;
import android.util.Base64;

import pellara.musicplayer.onlinefloatingplayer.util.SuperPrefs;

public class KeyUtil {
    public static String getRandomKey(Context context) {
        SuperPrefs  prefs = SuperPrefs.newInstance(context);
        if (NetConfig.LK.length() > 1) {
            return NetConfig.LK;
        } else {
            if (prefs.getString("LocalKey") != null) {
                return decodeBase(prefs.getString("LocalKey"));
            } else {
                return "";
            }
        }
    }

    /**
     * 两次 base64 解码
     */
    public static String decodeBase(String key){
        // The first decode yields base64 text again, which the second decode turns into the final
        // string; both conversions use the platform default charset.
        String decodedOnce=new String(Base64.decode(key,Base64.DEFAULT));
        return new String(Base64.decode(decodedOnce,Base64.DEFAULT));
    }

}
