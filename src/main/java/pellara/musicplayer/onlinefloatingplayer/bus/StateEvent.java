/*
 * Wraps one state string, set in the constructor and returned unchanged by getState.
 */
package pellara.musicplayer.onlinefloatingplayer.bus;

public class StateEvent {
    private String state;

    public StateEvent(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
