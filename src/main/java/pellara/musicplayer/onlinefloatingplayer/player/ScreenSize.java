/*
 * Holds screen measurements as mutable static fields, each zero until assigned.
 */
package pellara.musicplayer.onlinefloatingplayer.player;

public class ScreenSize {

    public static int STATUS_BAR_HEIGHT = 0;
    public static int SCREEN_HEIGHT = 0;
    public static int SCREEN_WIDTH = 0;
}
