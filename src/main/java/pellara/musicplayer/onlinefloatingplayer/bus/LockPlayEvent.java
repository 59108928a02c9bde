/*
 * Carries one boolean, set by the constructor and read through isLockPlaying; the field has no
 * setter.
 */
package pellara.musicplayer.onlinefloatingplayer.bus;

public class LockPlayEvent {
    private boolean isLockPlaying = true;

    public LockPlayEvent(boolean isLockPlaying) {
        this.isLockPlaying = isLockPlaying;
    }

    public boolean isLockPlaying() {
        return isLockPlaying;
    }
}
