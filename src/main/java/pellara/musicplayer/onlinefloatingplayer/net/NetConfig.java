package pellara.musicplayer.onlinefloatingplayer.net;

public class NetConfig {
    /**
     * A mutable static that KeyUtil prefers only when it is longer than one character.
     */
    public static String LK = "";
}
