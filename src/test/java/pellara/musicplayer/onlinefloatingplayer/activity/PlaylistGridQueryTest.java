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
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pellara.musicplayer.onlinefloatingplayer.R;

/**
 * The playlist grids' Firestore queries: ordered and limited, paged after the last document, and
 * a store that cannot be read.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistGridQueryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final java.io.File data = StandInData.dir;

    @After
    public void restore() {
        StandInData.dir = data;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private GenresAllActivity genres() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenresAllActivity.class).putExtra("type_name", "Genres");
        GenresAllActivity genres = Robolectric.buildActivity(GenresAllActivity.class, intent).setup().get();
        idle();
        return genres;
    }

    @Test
    public void genresAreListedByTitle() {
        GenresAllActivity genres = genres();
        RecyclerView grid = genres.mRecyclerView;
        assertEquals(12, grid.getAdapter().getItemCount());
        TextView first = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.type_name);
        assertEquals("Classical", first.getText().toString());
        assertEquals(View.GONE, genres.mNetworkErrorLl.getVisibility());
    }

    @Test
    public void unreadableStoreOffersRetry() {
        StandInData.dir = tmp.getRoot();
        GenresAllActivity genres = genres();
        assertEquals(View.VISIBLE, genres.mNetworkErrorLl.getVisibility());
        assertEquals(View.GONE, genres.mProgressBar.getVisibility());
    }

    @Test
    public void moodsPageAfterTheLastDocument() {
        SpotlightOnViewAllActivity moods = Robolectric.buildActivity(SpotlightOnViewAllActivity.class).setup().get();
        idle();
        RecyclerView grid = moods.mRecyclerView;
        assertEquals(20 + 1, grid.getAdapter().getItemCount());
        grid.scrollToPosition(20);
        idle();
        // 24 documents: a page of 20 newest first, then the 4 after its last one.
        assertEquals(24 + 1, grid.getAdapter().getItemCount());
        assertEquals(moods.PAGE_TOKEN_END, moods.mCurrentPageToken);
    }
}
