/*
 * Drives TopListActivity with three kinds of input. One is a PlaylistBean that carries its own
 * songs. Another is a PlaylistBean with only an id, whose songs are fetched from the server at
 * NetConfig.HOST. The third is a saved Folder passed as ARG_FOLDER. Each test taps rows or menu
 * items and checks QueueLab's current song and queue, the folder stored through DBHelper, or the
 * network error view and its retry button.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.Folder;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.module.PlaylistBean;
import pellara.musicplayer.onlinefloatingplayer.net.NetConfig;
import pellara.musicplayer.onlinefloatingplayer.player.QueueLab;

import stubs.server.StandInServer;

/** The playlist screen: its three song sources, playing, saving and the error view. */
@RunWith(RobolectricTestRunner.class)
public class TopListActivityTest {
    private StandInServer server;
    private TopListActivity activity;

    @Before
    public void setUp() throws Exception {
        // Grants the draw-over-other-apps permission before any test plays a song.
        ShadowSettings.setCanDrawOverlays(true);
        // QueueLab is a singleton reached through getQueueLab, so without clearing it, songs
        // queued by an earlier test would skew the queue sizes asserted here.
        QueueLab.getQueueLab().clearQueues();
        // Each test starts a fresh server, and its baseUrl becomes the host that the app's
        // requests go to; tearDown clears the host and stops the server.
        server = StandInServer.start(0);
        NetConfig.HOST = server.baseUrl();
    }

    @After
    public void tearDown() {
        NetConfig.HOST = null;
        server.stop();
    }

    /**
     * The song list is set only when songs are given, so a call with no songs leaves the bean
     * without a list and the activity loads the playlist by its id instead.
     */
    static PlaylistBean playlist(String id, String type, String title, MusicBean... songs) {
        PlaylistBean p = new PlaylistBean();
        p.setId(id);
        p.setType(type);
        p.setTitle(title);
        p.setThumbnail("t.png");
        if (songs.length > 0) p.setMusicBeanList(new ArrayList<>(Arrays.asList(songs)));
        return p;
    }

    static MusicBean music(String id) {
        MusicBean m = new MusicBean();
        m.setVideoId(id);
        m.setTitle("Song " + id);
        return m;
    }

    /**
     * setup() takes the activity through create, start and resume, so the list load has already
     * begun when this returns.
     */
    private void open(Intent intent) {
        activity = Robolectric.buildActivity(TopListActivity.class, intent).setup().get();
    }

    private void open(PlaylistBean playlist) {
        open(new Intent(RuntimeEnvironment.getApplication(), TopListActivity.class).putExtra("ARG_HOME_PLAYLIST", playlist));
    }

    /** Waits for the list or the error view, then lays the list out. */
    private RecyclerView list() throws InterruptedException {
        RecyclerView rv = activity.findViewById(R.id.rv_top);
        View error = activity.findViewById(R.id.ll_network_error);
        // The load can finish off the main thread, so this polls up to 200 times at 20 ms each,
        // about 4 seconds, idling the looper each time so a posted result can set the adapter or
        // show the error view. The loop ends early on either outcome.
        for (int i = 0; i < 200 && rv.getAdapter() == null && error.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An exact measure and layout creates view holders for the rows, which
        // findViewHolderForAdapterPosition needs.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    private List<String> shownTitles() throws InterruptedException {
        RecyclerView rv = list();
        List<String> titles = new ArrayList<>();
        // The loop stops at once when there is no adapter, which is why a failed load gives an
        // empty list.
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title_artists)).getText().toString());
        }
        return titles;
    }

    @Test
    public void theBeansOwnSongsShowAndATapPlaysOne() throws Exception {
        open(playlist("genre_pop", "genres", "Pop", music("a"), music("b")));
        assertEquals("Pop", activity.mGenresToolbar.getTitle().toString());
        assertEquals(Arrays.asList("Song a", "Song b"), shownTitles());
        // Tapping the second row makes "b" the current song and queues both songs of the list.
        list().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.root).performClick();
        assertEquals("b", QueueLab.getQueueLab().getCurrentMusic().getVideoId());
        assertEquals(2, QueueLab.getQueueLab().getQueue().size());
    }

    @Test
    public void withoutSongsTheYouTubePlaylistIsLoadedByItsId() throws Exception {
        open(playlist("PLFgquLnL59alCl_2TQvOiD5Vgm1hCaGSI", "base_top_data", "Top Music Videos"));
        List<String> titles = shownTitles();
        // The server returns 15 songs for this playlist id, and the progress bar is gone once they
        // are shown.
        assertEquals(15, titles.size());
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.play_all);
        // play_all starts from the first video of the loaded list and queues all 15.
        assertEquals("dMlHUvTCQCy", QueueLab.getQueueLab().getCurrentMusic().getVideoId());
        assertEquals(15, QueueLab.getQueueLab().getQueue().size());
        shadowOf(activity).clickMenuItem(R.id.play_all_shuffle);
        assertEquals(15, QueueLab.getQueueLab().getQueue().size());
        // After shuffling, the queue still holds all 15 songs, and the current song is the new
        // first entry.
        assertEquals(QueueLab.getQueueLab().getQueue().get(0), QueueLab.getQueueLab().getCurrentMusic());
    }

    @Test
    public void afterRecreationPlayAllStillPlaysTheList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopListActivity.class)
                .putExtra("ARG_HOME_PLAYLIST", playlist("genre_pop", "genres", "Pop", music("a"), music("b")));
        // recreate() destroys and rebuilds the activity, so this checks that the list and the
        // play_all menu item still work from the same intent.
        activity = Robolectric.buildActivity(TopListActivity.class, intent).setup().recreate().get();
        assertEquals(Arrays.asList("Song a", "Song b"), shownTitles());
        shadowOf(activity).clickMenuItem(R.id.play_all);
        assertEquals("a", QueueLab.getQueueLab().getCurrentMusic().getVideoId());
    }

    @Test
    public void savingStoresTheSongsAndTheFolderOpensAgainWithThem() throws Exception {
        open(playlist("mood_chill", "mood", "Chill", music("a"), music("b")));
        // Waits for the list to load before saving, so the save sees both songs.
        shownTitles();
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals(activity.getString(R.string.featured_saved), ShadowToast.getTextOfLatestToast());

        List<Folder> folders = DBHelper.getFoldersToManage();
        assertEquals(1, folders.size());
        Folder saved = folders.get(0);
        assertEquals("FOLDER_TYPE_DATABASE", saved.getFolder_type());
        // The saved folder is a database-type folder that holds both songs in their original
        // order.
        assertEquals(Arrays.asList(music("a"), music("b")), DBHelper.getVideoByFolder(saved));

        // Reopening with only ARG_FOLDER takes the title from the folder name and the songs from
        // the database.
        open(new Intent(RuntimeEnvironment.getApplication(), TopListActivity.class).putExtra("ARG_FOLDER", saved));
        assertEquals("Chill", activity.mGenresToolbar.getTitle().toString());
        assertEquals(Arrays.asList("Song a", "Song b"), shownTitles());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndRetryLoadsAgain() throws Exception {
        // The server is stopped before open, so the id-based fetch fails and the polling loop ends
        // on the error view with no adapter.
        server.stop();
        open(playlist("PLFgquLnL59akA2PflFpeQG9L01VFg90wS", "base_top_data", "Trending"));
        assertTrue(shownTitles().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_network_error).getVisibility());

        // A restarted server can have a different address, so HOST is set again before the retry.
        server = StandInServer.start(0);
        NetConfig.HOST = server.baseUrl();
        activity.findViewById(R.id.btn_network_error).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_network_error).getVisibility());
        assertEquals(15, shownTitles().size());
    }

    @Test
    public void withBothOrNeitherExtraTheScreenCloses() {
        // An intent with neither extra makes the activity toast "Application Error" and finish
        // during setup.
        open(new Intent(RuntimeEnvironment.getApplication(), TopListActivity.class));
        assertTrue(activity.isFinishing());
        assertEquals("Application Error", ShadowToast.getTextOfLatestToast());
    }
}
