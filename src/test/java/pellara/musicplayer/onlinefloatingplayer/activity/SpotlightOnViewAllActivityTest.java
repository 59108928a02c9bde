/*
 * Tests the mood grid screen against the file-backed Firestore data found under StandInData.dir.
 * On opening, the screen shows one page of 20 tiles plus a footer row, and laying the grid out
 * again pulls in the remaining tiles. A tile starts TopListActivity with its own playlist. Loading
 * from a folder that does not exist shows the error view until retry succeeds. StandInData.dir is
 * a shared static field, so the field keeps the folder found at construction and tearDown puts it
 * back after any test that swaps it.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.StandInData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.module.PlaylistBean;

/** The mood grid: pages of 20 from the Firestore stand-in, newest first. */
@RunWith(RobolectricTestRunner.class)
public class SpotlightOnViewAllActivityTest {
    private final File data = StandInData.dir;
    /**
     * Counts the entries in the mood playlist_list folder, one per playlist; with 20 per page, any
     * count from 21 to 39 means exactly one full page and one partial page.
     */
    private final int moods = new File(data, "firestore/music_db_201905/mood/playlist_list").list().length;
    private SpotlightOnViewAllActivity activity;

    @Before
    public void setUp() {
        // The stand-in data must hold more than one page for the paging to show.
        assertEquals(true, moods > 20 && moods < 40);
    }

    @After
    public void tearDown() {
        // StandInData.dir is static and outlives the test, so a test that points it at a bad
        // folder would break every later test without this reset.
        StandInData.dir = data;
    }

    private void open() {
        activity = Robolectric.buildActivity(SpotlightOnViewAllActivity.class).setup().get();
        // Idling the main looper delivers the posted load result, so the adapter holds the first
        // page before any assertion runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the grid out; reaching the footer asks for the next page. */
    private RecyclerView grid() {
        RecyclerView rv = activity.mRecyclerView;
        // Up to three passes of measure, layout and idle give a page requested during one layout
        // time to arrive and be laid out in the next. Exact 480x8000 specs let layout run with no
        // window attached.
        for (int i = 0; i < 3; i++) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 8000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return rv;
    }

    @Test
    public void theFirstPageShowsAndTheFooterLoadsTheRest() {
        open();
        assertEquals("Mood", activity.getSupportActionBar().getTitle().toString());
        // Before any layout, only the first page is present: 20 tiles and the footer row.
        assertEquals(20 + 1, activity.mRecyclerView.getAdapter().getItemCount());

        RecyclerView rv = grid();
        // After grid() runs, every mood is loaded, and the footer is still counted as one extra
        // row at position moods.
        assertEquals(moods + 1, rv.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, rv.findViewHolderForAdapterPosition(moods).itemView.findViewById(R.id.progressBar).getVisibility());
        // PAGE_TOKEN_END marks that no further page is left to fetch, so the footer's progress bar
        // is hidden.
        assertEquals(activity.PAGE_TOKEN_END, activity.mCurrentPageToken);
    }

    @Test
    public void aTileOpensItsPlaylist() {
        open();
        // Position 2 is a tile inside the first page, so it can be clicked without waiting for
        // paging.
        View tile = grid().findViewHolderForAdapterPosition(2).itemView;
        tile.findViewById(R.id.card_root).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopListActivity.class.getName(), intent.getComponent().getClassName());
        PlaylistBean playlist = intent.getParcelableExtra("ARG_HOME_PLAYLIST");
        // The text in the tile's type view must equal the title of the PlaylistBean passed in
        // ARG_HOME_PLAYLIST.
        assertEquals(((TextView) tile.findViewById(R.id.type)).getText().toString(), playlist.getTitle());
        assertEquals("mood", playlist.getType());
    }

    @Test
    public void aFailedLoadShowsRetryWhichLoadsAgain() {
        // A relative folder that does not exist makes the first load fail during open().
        StandInData.dir = new File("no-such-folder");
        open();
        assertEquals(View.VISIBLE, activity.mNetworkErrorLl.getVisibility());
        assertEquals(View.GONE, activity.mProgressBar.getVisibility());

        // The good folder is restored before the retry so that the second load finds the data.
        StandInData.dir = data;
        activity.mBtnRetry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.mNetworkErrorLl.getVisibility());
        assertEquals(moods + 1, grid().getAdapter().getItemCount());
    }
}
