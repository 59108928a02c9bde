/*
 * Carries one integer type, set once in the constructor and read through getType.
 */
package pellara.musicplayer.onlinefloatingplayer.bus;

public class PlayerSizeEvent {
    int type;

    public int getType() {
        return type;
    }

    public PlayerSizeEvent(int type){
        this.type=type;
    }
}
