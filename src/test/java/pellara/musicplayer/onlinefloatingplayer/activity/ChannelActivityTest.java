/*
 * Opens ChannelActivity for one channel against a local HTTP server that each test starts on port
 * 0, a free port picked by the OS. NetConfig.HOST points at that server and is reset afterwards.
 * rows polls until the adapter holds its rows, then lays the list out so view holders exist. The
 * tests then read the first row, the loading state and the progress bar, and check that the rows
 * come back after the fragment's view is rebuilt.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.adapter.LoadState;
import pellara.musicplayer.onlinefloatingplayer.adapter.LoadingAdapter;
import pellara.musicplayer.onlinefloatingplayer.home.HomeChannel;
import pellara.musicplayer.onlinefloatingplayer.net.NetConfig;

import stubs.server.StandInServer;

/** The channel screen: a channel's playlists from the Data API, to the end of the list. */
@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        // NetConfig.HOST is a static field shared by every test in the run, hence the reset in
        // tearDown.
        NetConfig.HOST = server.baseUrl();
    }

    @After
    public void tearDown() {
        NetConfig.HOST = null;
        server.stop();
    }

    /**
     * The channel travels as the "HomeChannel" extra; its title is what the toolbar is expected to
     * show.
     */
    private ChannelActivity open() {
        HomeChannel channel = new HomeChannel();
        channel.setChannelId("UCstandInMusicCharts0001");
        channel.setChannelTitle("Music Charts");
        return Robolectric.buildActivity(ChannelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class).putExtra("HomeChannel", channel)).setup().get();
    }

    /** The list once all nine rows (eight playlists and the footer) are in, laid out. */
    private static RecyclerView rows(ChannelActivity activity) throws InterruptedException {
        RecyclerView rv = activity.findViewById(R.id.rv_content);
        // Waits up to 250 rounds of 20 ms, about 5 s. The sleep gives the network thread time to
        // answer, and idle() runs what it posted to the main thread.
        for (int i = 0; i < 250 && (rv.getAdapter() == null || rv.getAdapter().getItemCount() < 9); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(9, rv.getAdapter().getItemCount());
        // Measuring and laying out at 480x2000 creates the view holders that
        // findViewHolderForAdapterPosition reads; without this they would be null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        return rv;
    }

    @Test
    public void theChannelsPlaylistsShowUpToTheEnd() throws Exception {
        ChannelActivity activity = open();
        assertEquals("Music Charts", activity.mSettingToolbar.getTitle().toString());
        RecyclerView rv = rows(activity);
        TextView title = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_artists);
        assertEquals("Top Songs", title.getText().toString());
        // NO_RESULT is the loading state the footer is left in once the list has reached its end.
        assertEquals(LoadState.NO_RESULT, ((LoadingAdapter<?>) rv.getAdapter()).getLoadingState());
        assertTrue(activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    @Test
    public void thePlaylistsShowAgainWithANewView() throws Exception {
        ChannelActivity activity = open();
        rows(activity);
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment page = manager.findFragmentById(R.id.fragment_container);
        // Detaching and reattaching the fragment destroys and recreates its view, so rows has to
        // find the new RecyclerView and wait for it to fill again.
        manager.beginTransaction().detach(page).commitNow();
        manager.beginTransaction().attach(page).commitNow();
        TextView title = rows(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_artists);
        assertEquals("Top Songs", title.getText().toString());
    }
}
