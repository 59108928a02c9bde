/*
 * Runs PlayActivity against a YTService started on a queue of a, b and c. It checks the song
 * labels, the shared player view, the next and favourite buttons, and the queue list. setUp resets
 * the QueueLab singleton to loop mode, allows overlays, queues a, b, c starting at a, and starts
 * the service before the activity, so the activity finds a player to take. tearDown closes the
 * activity before destroying the service. Playback is checked through YTServiceTest.loadedPage and
 * QueueLab, as well as through the screen.
 */
package pellara.musicplayer.onlinefloatingplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.dialog.BottomPlayMoreDialog;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;

/** PlayActivity over a running YTService: the player view, next, favourite and the queue. */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Built by QueueLabTest.music, so each song has the title Song x and the channel Channel x.
     */
    private final MusicBean a = QueueLabTest.music("a"), b = QueueLabTest.music("b"), c = QueueLabTest.music("c");
    private ServiceController<YTService> mService;
    private ActivityController<PlayActivity> mController;
    private PlayActivity mActivity;

    @Before
    public void setUp() {
        QueueLabTest.reset(QueueLab.MODE_LOOP);
        // Allowed so that YTService.start goes ahead instead of asking for the overlay setting.
        ShadowSettings.setCanDrawOverlays(true);
        QueueLab.getQueueLab().addMusicListToQueue(Arrays.asList(a, b, c), a);
        mService = YTServiceTest.start(mApp, a);
        mController = Robolectric.buildActivity(PlayActivity.class).setup();
        mActivity = mController.get();
    }

    @After
    public void tearDown() {
        // The activity is closed first, while the service it took the player from still exists.
        mController.pause().stop().destroy();
        mService.destroy();
    }

    @Test
    public void nextPlaysTheFollowingSongInTheBorrowedPlayer() {
        assertEquals("Song a", mActivity.mTvSongName.getText().toString());
        assertEquals("Channel a", mActivity.mTvAlbum.getText().toString());
        // The activity holds YTService's static player view itself, as the first child of its
        // container.
        assertSame(YTService.sPlayerView, mActivity.mPlayerContainer.getChildAt(0));
        assertEquals(3, mActivity.mRvSongList.getAdapter().getItemCount());

        mActivity.mBtnNext.performClick();
        // Next reloads the embed page for b in the same player view and moves QueueLab's current
        // song.
        assertTrue(YTServiceTest.loadedPage().contains("videoId:'b'"));
        assertEquals("Song b", mActivity.mTvSongName.getText().toString());
        assertEquals(b, QueueLab.getQueueLab().getCurrentMusic());

        // Leaving the screen gives the player back to the floating window.
        mController.pause();
        // On pause the container is emptied, and the view gets a parent again, the floating
        // window.
        assertEquals(0, mActivity.mPlayerContainer.getChildCount());
        assertTrue(YTService.sPlayerView.getParent() != null);
        // Resumed so that tearDown's pause() acts on a resumed activity.
        mController.resume();
    }

    @Test
    public void favouriteTogglesTheSongInFavourites() {
        mActivity.mBtnFavourite.performClick();
        assertTrue(DBHelper.isFavoriteVideo(a));
        // The icon switches to ic_favourite_on, checked by the resource it was created from.
        assertEquals(R.drawable.ic_favourite_on, shadowOf(mActivity.mBtnFavourite.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main-loop turn
        mActivity.mBtnFavourite.performClick();
        assertFalse(DBHelper.isFavoriteVideo(a));
    }

    /**
     * An exact 1000x2000 px layout, so all three queue rows exist and getChildAt can reach them.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
    }

    @Test
    public void queueRowsPlayOnTapAndLeaveTheQueueThroughTheirMoreSheet() {
        RecyclerView list = mActivity.mRvSongList;
        layOut(list);
        // Taps the third row, song c.
        list.getChildAt(2).performClick();
        mService.startCommand(0, 2); // Robolectric records startService; the running service gets it here
        assertTrue(YTServiceTest.loadedPage().contains("videoId:'c'"));
        assertEquals("Song c", mActivity.mTvSongName.getText().toString());

        layOut(list);
        // The more button on the second row, song b, opens the BottomPlayMoreDialog tagged more.
        list.getChildAt(1).findViewById(R.id.more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BottomPlayMoreDialog sheet = (BottomPlayMoreDialog) mActivity.getSupportFragmentManager().findFragmentByTag("more");
        // The sheet's delete entry takes b out of the queue, and the list adapter drops to two
        // rows.
        sheet.getDialog().findViewById(R.id.ll_delete).performClick();
        assertEquals(Arrays.asList(a, c), QueueLab.getQueueLab().getQueue());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
