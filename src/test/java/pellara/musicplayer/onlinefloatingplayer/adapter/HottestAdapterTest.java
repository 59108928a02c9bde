/*
 * Binds a HottestAdapter, hosted in a plain AppCompatActivity, to a RecyclerView holding one
 * HomePlaylist. The playlist's title request cannot reach any server. The test checks that the
 * first title slot then stays empty. tearDown clears NetConfig.HOST because it is a static field
 * shared with other tests.
 */
package pellara.musicplayer.onlinefloatingplayer.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.home.HomePlaylist;
import pellara.musicplayer.onlinefloatingplayer.net.NetConfig;

/** The hottest rows: a cover and the first three titles of each playlist. */
@RunWith(RobolectricTestRunner.class)
public class HottestAdapterTest {

    @After
    public void tearDown() {
        NetConfig.HOST = null;
    }

    @Test
    public void aPlaylistOfTwoVideosBindsWithEmptyTitles() {
        // The host is set before the adapter binds, so the title request made during binding uses
        // this address.
        NetConfig.HOST = "http://127.0.0.1:9"; // nothing listens: the title request fails
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomePlaylist playlist = new HomePlaylist();
        playlist.setThumbnail("t.png");
        // The playlist holds only two ids, fewer than the three title slots a row has.
        playlist.setVideoListId(Arrays.asList("a", "b"));
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        // The click listener does nothing, because this test checks only binding.
        rv.setAdapter(new HottestAdapter<>(host, rv, Collections.singletonList(playlist), "Hot", item -> { }));
        // An exact measure and layout create and bind the row at position 0, so its view holder
        // can be looked up.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        TextView first = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_hottest_title_one);
        // With the request failing, the first title view holds the empty string rather than a
        // video title.
        assertEquals("", first.getText().toString());
    }
}
