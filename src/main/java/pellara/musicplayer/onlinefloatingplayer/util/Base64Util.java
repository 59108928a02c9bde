package pellara.musicplayer.onlinefloatingplayer.util;

/**
 * Key helper of the chart requests.
 */
public class Base64Util {

    /**
     * Decodes nothing: returns the hidden key as it is given (the stand-in server takes any key).
     */
    public static String setDecrypt(String key) {
        return key;
    }
}
