/*
 * Holds no state; its constructor takes an integer type and keeps it nowhere.
 */
package pellara.musicplayer.onlinefloatingplayer.bus.busforplay;

public class PlayActivityEvent {
    public PlayActivityEvent(int type) {
    }
}
