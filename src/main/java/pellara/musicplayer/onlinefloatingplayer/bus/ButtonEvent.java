/*
 * Wraps one event string, readable through getEvent and fixed after construction.
 */
package pellara.musicplayer.onlinefloatingplayer.bus;

public class ButtonEvent {
    private String event;

    public ButtonEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
