/*
 * Carries one lock flag, set in the constructor and read through isLock.
 */
package pellara.musicplayer.onlinefloatingplayer.bus;

public class LockEvent {

    boolean lock;

    public boolean isLock() {
        return lock;
    }

    public LockEvent(boolean lock){
        this.lock=lock;
    }
}
