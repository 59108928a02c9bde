/*
 * Holds no state; its constructor takes a video-mode flag and view type and keeps neither.
 */
package pellara.musicplayer.onlinefloatingplayer.bus;

public class DataChange {
    public DataChange(boolean isVideoMode, int type_view) {
    }
}
