/*
 * Each test opens GenresAllActivity with a "type_name" extra, drains the main looper so the load
 * has finished, and reads the grid after forcing a fixed measure and layout. StandInData.dir
 * chooses the folder the data is read from. One test points it at a missing folder to make the
 * load fail. tearDown puts back the folder captured when the test instance was built, so the next
 * test reads the normal data again.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.StandInData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.module.PlaylistBean;

/** The genre and top-world grids read from the Firestore stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GenresAllActivityTest {
    /**
     * Captured before any test body runs, so tearDown and the retry test can restore it after it
     * has been swapped.
     */
    private final File data = StandInData.dir;
    private GenresAllActivity activity;

    @After
    public void tearDown() {
        StandInData.dir = data;
    }

    /**
     * setup() drives the activity through create, start and resume, and idle() runs the work
     * posted to the main looper, so the grid, the title and the progress bar are final before any
     * assertion.
     */
    private void open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenresAllActivity.class).putExtra("type_name", type);
        activity = Robolectric.buildActivity(GenresAllActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A fixed 480 by 8000 layout makes every tile get a view holder. With a short height,
     * off-screen positions would return null from findViewHolderForAdapterPosition, and
     * shownTitles would throw.
     */
    private RecyclerView grid() {
        RecyclerView rv = activity.mRecyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 8000);
        return rv;
    }

    private List<String> shownTitles() {
        List<String> titles = new ArrayList<>();
        // grid() is called again on each pass, which re-measures the view; the text comes from
        // each tile's type_name view.
        for (int i = 0; i < grid().getAdapter().getItemCount(); i++) {
            titles.add(((TextView) grid().findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.type_name)).getText().toString());
        }
        return titles;
    }

    @Test
    public void genresShowInThreeColumnsByTitleAndATileOpensItsPlaylist() {
        open("Genres");
        assertEquals("Genres", activity.getSupportActionBar().getTitle().toString());
        assertEquals(3, ((GridLayoutManager) grid().getLayoutManager()).getSpanCount());
        List<String> titles = shownTitles();
        List<String> sorted = new ArrayList<>(titles);
        // A null comparator sorts by natural String order, so equality proves the adapter already
        // lists titles in that order.
        sorted.sort(null);
        assertEquals(sorted, titles);
        assertEquals(View.GONE, activity.mProgressBar.getVisibility());

        // The first tile's root view takes the click; the started intent must target
        // TopListActivity and carry a PlaylistBean whose title matches that tile.
        grid().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(titles.get(0), intent.<PlaylistBean>getParcelableExtra("ARG_HOME_PLAYLIST").getTitle());
    }

    @Test
    public void topWorldShowsCountryNamesInTwoColumns() {
        open("Top World");
        assertEquals(2, ((GridLayoutManager) grid().getLayoutManager()).getSpanCount());
        List<String> titles = shownTitles();
        assertEquals(true, titles.contains("United States"));
        assertEquals(true, titles.contains("Global"));
    }

    @Test
    public void anotherTypeHasNoCollectionAndShowsRetry() {
        // A type name outside Genres and Top World loads nothing and leaves the network error
        // layout visible.
        open("Top Charts");
        assertEquals("Top Charts", activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, activity.mNetworkErrorLl.getVisibility());
    }

    @Test
    public void aFailedLoadShowsRetryWhichLoadsAgain() {
        // A folder that does not exist makes the read fail, so the error layout shows and the
        // spinner is hidden.
        StandInData.dir = new File("no-such-folder");
        open("Genres");
        assertEquals(View.VISIBLE, activity.mNetworkErrorLl.getVisibility());
        assertEquals(View.GONE, activity.mProgressBar.getVisibility());

        // The folder is restored before the retry, so the second load reads real data. It must
        // show one tile per entry in the playlist_list folder.
        StandInData.dir = data;
        activity.mBtnRetry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.mNetworkErrorLl.getVisibility());
        assertEquals(new File(data, "firestore/music_db_201905/genres/playlist_list").list().length,
                grid().getAdapter().getItemCount());
    }
}
