/*
 * setUp starts a StandInServer, points NetConfig.HOST at it, drops any chart already held by
 * DataModule, saves the "us" country code, clears the QueueLab queues and grants the overlay
 * permission. open(type) passes the chart key ("top_songs_list", "top_mv_list", "trending_mv_list"
 * or "artist_list") and uses waitFor to poll the looper until rows appear. The tests then compare
 * taps on rows, sheet items and menu items against DataModule's loaded chart, the queue, DBHelper
 * and the started service or activity. waitFor is public static and is also used by
 * NewArtistListActivityTest.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.data.DataModule;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.Folder;
import pellara.musicplayer.onlinefloatingplayer.dialog.BottomMoreDialog;
import pellara.musicplayer.onlinefloatingplayer.module.ArtistBean;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.net.NetConfig;
import pellara.musicplayer.onlinefloatingplayer.player.QueueLab;
import pellara.musicplayer.onlinefloatingplayer.player.YTService;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;
import stubs.server.StandInServer;

/**
 * A chart's list screen against the stand-in server: play, favourite, the "more" sheet, play all,
 * shuffle and the artist chart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class NewTopListActivityTest {
    private StandInServer server;
    private NewTopListActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        NetConfig.HOST = server.baseUrl();
        // Setting the chart to null forces this test to load it from the server instead of reusing
        // one from an earlier test, and "us" selects the US chart data the assertions expect.
        DataModule.setTopCountry(null);
        SuperSp.saveCountryCode("us");
        QueueLab.getQueueLab().clearQueues();
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        server.stop();
        NetConfig.HOST = null;
    }

    /** Runs the main looper until the condition holds, failing after 15 seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses wall-clock time because network threads run in real time outside the
        // looper's paused clock.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The short sleep gives background threads time to progress; idle() then runs the
            // callbacks they have posted to the main thread.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void open(String type) throws InterruptedException {
        activity = Robolectric.buildActivity(NewTopListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewTopListActivity.class).putExtra("type", type)).setup().get();
        list = activity.findViewById(R.id.rv_content);
        waitFor(() -> list.getChildCount() > 0);
    }

    private MusicBean row(int position) {
        return DataModule.getTopCountry().getTop_songs_list().get(position + 1);
    }

    @Test
    public void songTapQueuesTheListAndStartsThePlayer() throws Exception {
        open("top_songs_list");
        assertEquals("Top songs", activity.getSupportActionBar().getTitle());
        // The first row is the chart's #1, the entry its card shows.
        assertEquals("Wildflower", ((TextView) list.getChildAt(0).findViewById(R.id.title_artists)).getText().toString());
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.rank)).getText().toString());
        assertEquals(DataModule.getTopCountry().getTop_songs_list().get(0), row(0));
        // Tapping row 1 queues every shown row, which is the chart size minus one, makes row(1)
        // (chart index 2) current, and starts YTService.
        list.getChildAt(1).findViewById(R.id.root).performClick();
        assertEquals(DataModule.getTopCountry().getTop_songs_list().size() - 1, QueueLab.getQueueLab().getQueue().size());
        assertEquals(row(1), QueueLab.getQueueLab().getCurrentMusic());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(YTService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void favouriteButtonSavesAndRemoves() throws Exception {
        open("top_mv_list");
        // On the top_mv_list screen, row 0 holds chart index 1; each click on the star toggles
        // that song in favourites.
        View star = list.getChildAt(0).findViewById(R.id.checkBox);
        MusicBean song = DataModule.getTopCountry().getTop_mv_list().get(1);
        star.performClick();
        assertTrue(DBHelper.isFavoriteVideo(song));
        star.performClick();
        assertFalse(DBHelper.isFavoriteVideo(song));
    }

    /**
     * Taps "more" on the first row, idles so the BottomMoreDialog tagged "dialog" is attached, and
     * returns its view. Tests open it again before each further action.
     */
    private View sheet() {
        list.getChildAt(0).findViewById(R.id.more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((BottomMoreDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
    }

    @Test
    public void moreSheetQueuesPlaysAndAddsToPlaylist() throws Exception {
        // The user folder exists before the activity opens, so the add-to-playlist dialog lists
        // it. The test treats the first entry of getFoldersToAddMusic() as the first row of that
        // dialog.
        Folder road = new Folder();
        road.setFolder_name("Road");
        road.setFolder_type("FOLDER_TYPE_USER");
        DBHelper.createUserFolder(road);
        open("trending_mv_list");
        MusicBean song = DataModule.getTopCountry().getTrending_mv_list().get(1);
        View sheet = sheet();
        // This screen hides the sheet's delete option.
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_delete).getVisibility());
        sheet.findViewById(R.id.ll_add_queue).performClick();
        // The queue was cleared in setUp, so adding one song leaves exactly that song queued.
        assertEquals(1, QueueLab.getQueueLab().getQueue().size());
        assertTrue(QueueLab.getQueueLab().getQueue().contains(song));
        sheet().findViewById(R.id.ll_play_now).performClick();
        assertEquals(song, QueueLab.getQueueLab().getCurrentMusic());
        assertEquals(YTService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        sheet().findViewById(R.id.ll_add_playlist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The "add" dialog is a framework DialogFragment, so it is found through
        // getFragmentManager and not the support manager.
        DialogFragment add = (DialogFragment) activity.getFragmentManager().findFragmentByTag("add");
        RecyclerView folders = add.getView().findViewById(R.id.rv_playlist);
        Folder folder = DBHelper.getFoldersToAddMusic().get(0);
        folders.getChildAt(0).findViewById(R.id.layout).performClick();
        assertTrue(DBHelper.getVideoByFolder(folder).contains(song));
    }

    @Test
    public void playAllAndShuffleQueueTheShownSongs() throws Exception {
        open("top_songs_list");
        int shown = list.getAdapter().getItemCount();
        // play_all queues every shown row and starts with row(0), which is chart index 1.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.play_all));
        assertEquals(shown, QueueLab.getQueueLab().getQueue().size());
        assertEquals(row(0), QueueLab.getQueueLab().getCurrentMusic());
        QueueLab.getQueueLab().clearQueues();
        // The chart is copied before shuffling, so the equality check proves shuffle queues the
        // shown count without reordering DataModule's own list.
        List<MusicBean> chart = new ArrayList<>(DataModule.getTopCountry().getTop_songs_list());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.shuffle));
        assertEquals(shown, QueueLab.getQueueLab().getQueue().size());
        assertEquals(chart, DataModule.getTopCountry().getTop_songs_list());
    }

    /**
     * Reads the resource id the row's trend icon drawable was created from, through its
     * Robolectric shadow.
     */
    private int trendIcon(int row) {
        ImageView icon = list.getChildAt(row).findViewById(R.id.rank_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void artistRowsShowRankAndTrendAndOpenTheArtistScreen() throws Exception {
        open("artist_list");
        // US artists: #4 was #5 last week (rising, red), #5 was #4 (falling, blue).
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.rank)).getText().toString());
        // Rows 3 and 4 hold ranks 4 and 5.
        assertEquals(R.drawable.ic_radio_box_blank_red, trendIcon(3));
        assertEquals(R.drawable.ic_radio_box_blank_blue, trendIcon(4));
        ArtistBean first = DataModule.getTopCountry().getArtist_list().get(0);
        // The click goes to the row view itself. It must start NewArtistListActivity with an
        // "artist" extra carrying the first artist's id.
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewArtistListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(first.getId(), ((ArtistBean) intent.getParcelableExtra("artist")).getId());
    }

    @Test
    public void failedRequestShowsRetryWhichLoads() throws Exception {
        // With an unreachable host no rows ever arrive, so the activity is built directly; open()
        // would time out waiting for rows.
        NetConfig.HOST = "http://127.0.0.1:1";
        activity = Robolectric.buildActivity(NewTopListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewTopListActivity.class).putExtra("type", "top_songs_list")).setup().get();
        View error = activity.findViewById(R.id.error_view);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // The real host is restored before retry, so the reload can fill the list.
        NetConfig.HOST = server.baseUrl();
        activity.findViewById(R.id.btn_retry).performClick();
        list = activity.findViewById(R.id.rv_content);
        waitFor(() -> list.getChildCount() > 0);
    }
}
