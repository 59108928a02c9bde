package pellara.musicplayer.onlinefloatingplayer.player;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;

/**
 * The play queue: its songs (one entry per videoId, as MusicBean.equals compares), the current song and the play mode that
 * decides which song comes next. A process-wide singleton used from the main thread.
 */
public class QueueLab {
    /** Plays the queue in order and starts again at the other end. */
    public static final int MODE_LOOP = 0;
    /** Repeats the current song when it ends; the next and previous buttons still move. */
    public static final int MODE_SINGLE = 1;
    /** Goes on to a random other song. */
    public static final int MODE_SHUFFLE = 2;

    private static QueueLab sQueueLab;
    private final List<MusicBean> mQueue = new ArrayList<>();
    private final Random mRandom = new Random();
    private int mCurrentIndex = -1;
    private int mPlayMode = MODE_LOOP;

    public static QueueLab getQueueLab() {
        if (sQueueLab == null) {
            sQueueLab = new QueueLab();
        }
        return sQueueLab;
    }

    public void clearQueues() {
        mQueue.clear();
        mCurrentIndex = -1;
    }

    /**
     * Appends the songs not queued yet (the list is copied) and makes start the current song.
     */
    public void addMusicListToQueue(List<MusicBean> list, MusicBean start) {
        for (MusicBean musicBean : list) {
            addMusicToQueue(musicBean);
        }
        setCurrentMusic(start);
    }

    /** Appends the song unless a song with its videoId is queued already. */
    public void addMusicToQueue(MusicBean musicBean) {
        if (mQueue.indexOf(musicBean) < 0) {
            mQueue.add(musicBean);
        }
    }

    /** Makes the song current, queuing it first when it is not queued. */
    public void setCurrentMusic(MusicBean musicBean) {
        addMusicToQueue(musicBean);
        mCurrentIndex = mQueue.indexOf(musicBean);
    }

    /** The current song, or null when the queue is empty. */
    public MusicBean getCurrentMusic() {
        return mCurrentIndex < 0 ? null : mQueue.get(mCurrentIndex);
    }

    public List<MusicBean> getQueue() {
        return new ArrayList<>(mQueue);
    }

    /** Removes the song; when it was the current one, the song after it becomes current. */
    public void removeMusic(MusicBean musicBean) {
        int index = mQueue.indexOf(musicBean);
        if (index < 0) return;
        mQueue.remove(index);
        if (index < mCurrentIndex || mCurrentIndex == mQueue.size()) {
            mCurrentIndex--;
        }
    }

    /**
     * Moves to the song that follows the current one and returns it (null for an empty queue).
     * byUser is false when the current song has ended; then MODE_SINGLE stays on the same song.
     */
    public MusicBean next(boolean byUser) {
        if (mQueue.isEmpty()) return null;
        if (mPlayMode == MODE_SHUFFLE && mQueue.size() > 1) {
            int index = mRandom.nextInt(mQueue.size() - 1);
            mCurrentIndex = index < mCurrentIndex ? index : index + 1;
        } else if (mPlayMode != MODE_SINGLE || byUser) {
            mCurrentIndex = (mCurrentIndex + 1) % mQueue.size();
        }
        return getCurrentMusic();
    }

    /** Moves to the song before the current one (the last from the first) and returns it. */
    public MusicBean previous() {
        if (mQueue.isEmpty()) return null;
        mCurrentIndex = (mCurrentIndex - 1 + mQueue.size()) % mQueue.size();
        return getCurrentMusic();
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    /** Switches loop, single and shuffle in turn and returns the new mode. */
    public int switchPlayMode() {
        mPlayMode = (mPlayMode + 1) % 3;
        return mPlayMode;
    }
}
