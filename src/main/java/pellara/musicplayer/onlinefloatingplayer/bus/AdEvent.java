/*
 * Carries whether an ad is being displayed or dismissed, as one of the two AdStatus values.
 */
package pellara.musicplayer.onlinefloatingplayer.bus;

public class AdEvent {
    public enum AdStatus{
        DISPLAY,
        DISMISS
    }

    public AdStatus mAdStatus;


    /**
     * 状态
     * @param status
     */
    public AdEvent(AdStatus status) {
        this.mAdStatus = status;
    }
}
