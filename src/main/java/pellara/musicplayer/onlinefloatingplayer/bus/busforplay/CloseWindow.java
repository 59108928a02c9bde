/*
 * Holds no fields and does nothing, so an instance can only signal through its type.
 */
package pellara.musicplayer.onlinefloatingplayer.bus.busforplay;

public class CloseWindow {
    public CloseWindow() {

    }
}
