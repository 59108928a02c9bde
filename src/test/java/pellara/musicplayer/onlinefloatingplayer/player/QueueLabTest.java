/*
 * Plain JUnit tests, without Robolectric, for the QueueLab singleton. Each test starts from a
 * queue of a, b and c in loop mode with b current, and reset() runs again afterwards so the shared
 * instance carries no state into other tests. music() and reset() are package-level helpers that
 * PlayActivityTest and YTServiceTest also use. A fresh MusicBean built with the same id counts as
 * already queued.
 */
package pellara.musicplayer.onlinefloatingplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;

/** The play queue's rules: start song, next and previous at both ends, play modes, removal. */
public class QueueLabTest {
    /**
     * The single shared instance; its state persists between tests unless reset.
     */
    private final QueueLab mQueue = QueueLab.getQueueLab();
    private final MusicBean a = music("a"), b = music("b"), c = music("c");

    static MusicBean music(String id) {
        MusicBean musicBean = new MusicBean();
        musicBean.setVideoId(id);
        musicBean.setTitle("Song " + id);
        musicBean.setChannelTitle("Channel " + id);
        return musicBean;
    }

    /** Empties the singleton and sets its mode, which outlives clearQueues. */
    static void reset(int mode) {
        QueueLab.getQueueLab().clearQueues();
        while (QueueLab.getQueueLab().getPlayMode() != mode) QueueLab.getQueueLab().switchPlayMode();
    }

    @Before
    public void setUp() {
        reset(QueueLab.MODE_LOOP);
        mQueue.addMusicListToQueue(Arrays.asList(a, b, c), b);
    }

    @After
    public void tearDown() {
        reset(QueueLab.MODE_LOOP);
    }

    @Test
    public void listStartsAtTheGivenSongAndQueuesEachSongOnce() {
        assertEquals(b, mQueue.getCurrentMusic());
        MusicBean d = music("d");
        // c and a are already queued, so only d is appended, and d becomes current even though it
        // is not in the list passed.
        mQueue.addMusicListToQueue(Arrays.asList(music("c"), a), d);
        // A duplicate add leaves the queue unchanged.
        mQueue.addMusicToQueue(music("a"));
        assertEquals(Arrays.asList(a, b, c, d), mQueue.getQueue());
        assertEquals(d, mQueue.getCurrentMusic());

        mQueue.clearQueues();
        assertNull(mQueue.getCurrentMusic());
        // On an empty queue, next and previous return null rather than a song.
        assertNull(mQueue.next(true));
        assertNull(mQueue.previous());
    }

    @Test
    public void loopModeWrapsAtBothEnds() {
        // From b, next goes to c and then wraps to a; previous from a wraps back to c, then b.
        assertEquals(c, mQueue.next(false));
        assertEquals(a, mQueue.next(false));
        assertEquals(c, mQueue.previous());
        assertEquals(b, mQueue.previous());
    }

    @Test
    public void singleModeRepeatsWhenTheSongEndsAndButtonsStillMove() {
        assertEquals(QueueLab.MODE_SINGLE, mQueue.switchPlayMode());
        // next(false), for a song that ended on its own, repeats b; next(true), for the button,
        // moves on and wraps from c to a.
        assertEquals(b, mQueue.next(false));
        assertEquals(c, mQueue.next(true));
        assertEquals(a, mQueue.next(true));
        assertEquals(c, mQueue.previous());
    }

    @Test
    public void shuffleModeGoesToAnotherQueuedSong() {
        mQueue.switchPlayMode();
        assertEquals(QueueLab.MODE_SHUFFLE, mQueue.switchPlayMode());
        // Thirty random steps; each one must land on a different song that is in the queue.
        for (int i = 0; i < 30; i++) {
            MusicBean before = mQueue.getCurrentMusic();
            MusicBean after = mQueue.next(false);
            assertNotEquals(before, after);
            assertTrue(mQueue.getQueue().contains(after));
        }
        assertEquals(QueueLab.MODE_LOOP, mQueue.switchPlayMode());
        // With a one-song queue, shuffle has no other song, so next returns the current one.
        reset(QueueLab.MODE_SHUFFLE);
        mQueue.addMusicToQueue(a);
        mQueue.setCurrentMusic(a);
        assertEquals(a, mQueue.next(false));
    }

    @Test
    public void removingKeepsTheCurrentSongOrMovesToTheOneAfterIt() {
        // Removing a song that is not current keeps b; removing the current b moves to c, the song
        // after it.
        mQueue.removeMusic(a);
        assertEquals(b, mQueue.getCurrentMusic());
        mQueue.removeMusic(b);
        assertEquals(c, mQueue.getCurrentMusic());
        mQueue.addMusicToQueue(a);
        mQueue.setCurrentMusic(a);
        // The queue is now c then a; removing the current a, which is last, leaves c as the only
        // song and makes it current.
        mQueue.removeMusic(a);
        assertEquals(c, mQueue.getCurrentMusic());
        mQueue.removeMusic(c);
        // Removing the only song leaves no current song.
        assertNull(mQueue.getCurrentMusic());
    }
}
