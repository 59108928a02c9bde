/*
 * Keeps one shared record of the current track, a playing flag and a list of MusicBean items that
 * can be looked up by position. getPlayerQueueManager creates the instance on its first call and
 * returns that same instance afterwards. setCurrentMusic compares video ids to tell whether the
 * same track was set again. resetCurrent and onDestroy clear only the current-track state and
 * leave the list as it is.
 */
package pellara.musicplayer.onlinefloatingplayer.radio;

import java.util.ArrayList;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;

public class PlayerQueueManager {
    private static PlayerQueueManager sPlayerQueueManager;
    private MusicBean mCurrentMusic;
    private boolean isPlaying = false;
    private boolean isLast = false;

    private PlayerQueueManager() {
        if (musicBeanList == null) musicBeanList = new ArrayList<>();
    }

    private List<MusicBean> musicBeanList;

    public void resetCurrent() {
        isPlaying = false;
        isLast = false;
        mCurrentMusic = null;
    }

    public static PlayerQueueManager getPlayerQueueManager() {
        if (sPlayerQueueManager == null) {
            sPlayerQueueManager = new PlayerQueueManager();
        }
        return sPlayerQueueManager;
    }

    public MusicBean getCurrentMusic() {
        return mCurrentMusic;
    }

    /**
     * Returns true only when the new track has the same video id as the current one. Example:
     * current "a", pass "b", the state is reset, "b" is stored and false is returned; pass "b"
     * again and the result is true, with isPlaying unchanged. Once a track is set, currentMusic
     * must be non-null.
     */
    public boolean setCurrentMusic(MusicBean currentMusic) {
        if (mCurrentMusic == null) {
            mCurrentMusic = currentMusic;
            isLast = false;
        } else {
            if (!mCurrentMusic.getVideoId().equals(currentMusic.getVideoId())) {
                resetCurrent();
                mCurrentMusic = currentMusic;
                isLast = false;
            } else {
                isLast = true;
            }
        }
        return isLast;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setCurrentStartTime(long timeInMillis) {

    }

    public void setCurrentPauseTime(long timeInMillis) {

    }

    public void setCurrentResumeTime(long timeInMillis) {

    }

    public void onDestroy() {
        resetCurrent();
    }

    /**
     * Keeps the caller's list object itself, so later updates and clears change that same list; a
     * null list would make those calls throw.
     */
    public void setMusicBeanList(List<MusicBean> musicBeanList) {
        this.musicBeanList = musicBeanList;
    }

    public void updateMusicBeanList(MusicBean musicBean) {
        // A bean that MusicBean.equals matches to one already in the list is not added again.
        if (!musicBeanList.contains(musicBean)) musicBeanList.add(musicBean);
    }

    public void clearMusicBeanList() {
        musicBeanList.clear();
    }

    /**
     * An index out of range, such as -1 from getIndexByBean, returns null instead of throwing.
     */
    public MusicBean getBeanByIndex(int currentSelectIndex) {
        try {
            return musicBeanList.get(currentSelectIndex);
        } catch (Exception e) {
            return null;
        }
    }

    public int getIndexByBean(MusicBean musicBean) {
        return musicBeanList.indexOf(musicBean);
    }

    public int getSize() {
        return musicBeanList.size();
    }
}
