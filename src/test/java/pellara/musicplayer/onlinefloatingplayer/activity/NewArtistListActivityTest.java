/*
 * Each test starts a StandInServer on port 0 and points NetConfig.HOST at its base URL. It also
 * clears the shared QueueLab queues and grants the overlay permission through ShadowSettings.
 * open() builds NewArtistListActivity with an ArtistBean extra and polls with
 * NewTopListActivityTest.waitFor until rows appear, because the response arrives off the main
 * thread. The tall screen qualifier gives room to lay out many rows. tearDown stops the server and
 * clears the host.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pellara.musicplayer.onlinefloatingplayer.activity.NewTopListActivityTest.waitFor;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

import java.lang.reflect.Field;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.Folder;
import pellara.musicplayer.onlinefloatingplayer.module.ArtistBean;
import pellara.musicplayer.onlinefloatingplayer.net.NetConfig;
import pellara.musicplayer.onlinefloatingplayer.player.QueueLab;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;
import stubs.server.StandInServer;

/**
 * An artist's top songs against the stand-in server: list, play, save as folder, search, cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class NewArtistListActivityTest {
    private StandInServer server;
    private NewArtistListActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl() reports it, so NetConfig.HOST
        // always matches the running server.
        server = StandInServer.start(0);
        NetConfig.HOST = server.baseUrl();
        // Clearing the queues means the queue-size assertions count only what this test added.
        QueueLab.getQueueLab().clearQueues();
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        server.stop();
        NetConfig.HOST = null;
    }

    private void open() throws InterruptedException {
        ArtistBean artist = new ArtistBean();
        artist.setId("/g/11sn0valane");
        artist.setTitle("Nova Lane");
        activity = Robolectric.buildActivity(NewArtistListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewArtistListActivity.class).putExtra("artist", artist)).setup().get();
        list = activity.findViewById(R.id.rv_content);
        waitFor(() -> list.getChildCount() > 0);
    }

    @Test
    public void showsTheArtistsSongsAndPlaysOne() throws Exception {
        open();
        // The title is the artist's title followed by " - Top 20".
        assertEquals("Nova Lane - Top 20", activity.getSupportActionBar().getTitle());
        // Tapping one row queues the whole list: the queue size must equal the adapter's item
        // count, and a current song must be set.
        list.getChildAt(0).findViewById(R.id.root).performClick();
        assertEquals(list.getAdapter().getItemCount(), QueueLab.getQueueLab().getQueue().size());
        assertNotNull(QueueLab.getQueueLab().getCurrentMusic());
    }

    @Test
    public void savesAsFolderAndSearchesTheArtist() throws Exception {
        open();
        // create_folder must store a folder named after the artist, with db type "artist" and the
        // artist id as unique id. The loop ORs over all managed folders, so any match passes.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.create_folder));
        boolean saved = false;
        for (Folder folder : DBHelper.getFoldersToManage()) {
            saved |= "Nova Lane".equals(folder.getFolder_name()) && "artist".equals(folder.getDb_type())
                    && "/g/11sn0valane".equals(folder.getUnique_id());
        }
        assertTrue(saved);
        // search_artist starts SearchActivity with the artist's title as "search_key".
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.search_artist));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Nova Lane", intent.getStringExtra("search_key"));
    }

    @Test
    public void secondOpenUsesTheCachedSongs() throws Exception {
        open();
        int songs = list.getAdapter().getItemCount();
        // The first load caches the songs under the artist id in SuperSp.
        assertNotNull(SuperSp.getArtistCache("/g/11sn0valane"));
        // The host is switched to one the request cannot reach, so the second open can only fill
        // its rows from that cache, giving the same count.
        NetConfig.HOST = "http://127.0.0.1:1";
        open();
        assertEquals(songs, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedPullStopsTheSpinnerAndTells() throws Exception {
        open();
        NetConfig.HOST = "http://127.0.0.1:1";
        open(); // from the cache: the last request is long ago, so a pull reloads
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeLayout);
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reflection calls
        // onRefresh directly, the same as a pull gesture. The spinner is set first so the test can
        // check that the failed pull stops it.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(swipe)).onRefresh();
        View error = activity.findViewById(R.id.error);
        // The pull goes to the unreachable host, so the test waits for the error view before
        // checking the spinner.
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertFalse(swipe.isRefreshing());
    }
}
