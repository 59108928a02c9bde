package pellara.musicplayer.onlinefloatingplayer.net;

public class NetConfig {
    /**
     * A mutable static that KeyUtil prefers only when it is longer than one character.
     */
    public static String LK = "";

    /**
     * Scheme and host (e.g. http://127.0.0.1:8080) that take the place of the YouTube and Google
     * hosts; null keeps the real hosts.
     */
    public static String HOST = null;

    /**
     * The url with its scheme and host replaced by HOST when HOST is set.
     */
    public static String url(String url) {
        return HOST == null ? url : HOST + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }
}
