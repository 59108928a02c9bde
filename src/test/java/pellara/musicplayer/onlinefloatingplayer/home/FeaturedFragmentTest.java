/*
 * Loads FeaturedFragment into a bare AppCompatActivity and checks what its section list shows and
 * which screens its taps start. Each test begins with open(), which adds the fragment
 * synchronously and drains the main looper so loading has finished before anything is asserted.
 * section() then forces a tall layout so a view holder exists for every section. StandInData.dir
 * is the static folder the fragment's data is read from. Tests that point it at a trimmed copy or
 * at a missing folder rely on tearDown to restore the value saved in data.
 */
package pellara.musicplayer.onlinefloatingplayer.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.StandInData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.activity.GenresAllActivity;
import pellara.musicplayer.onlinefloatingplayer.activity.SpotlightOnViewAllActivity;
import pellara.musicplayer.onlinefloatingplayer.activity.TopListActivity;
import pellara.musicplayer.onlinefloatingplayer.module.PlaylistBean;

/** The Featured tab: its four sections from the Storage stand-in and where its taps lead. */
@RunWith(RobolectricTestRunner.class)
public class FeaturedFragmentTest {
    /**
     * Gives each test a fresh folder that JUnit deletes afterwards; only the trimmed-catalog test
     * writes into it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Captured when the test instance is built, before any test changes the static
     * StandInData.dir, so tearDown can put the original folder back.
     */
    private final File data = StandInData.dir;
    private AppCompatActivity host;
    private RecyclerView sections;

    @Before
    public void setUp() {
        // Every test starts with the fragment already loaded from the default folder; tests that
        // change the folder call open() again to get a second host.
        open();
    }

    @After
    public void tearDown() {
        StandInData.dir = data;
    }

    private void open() {
        // setup() takes the activity through create, start and resume, so the fragment is added to
        // a live host.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FeaturedFragment featured = FeaturedFragment.newInstance();
        // commitNow attaches the fragment before the next line runs, rather than on a later
        // main-loop turn.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, featured).commitNow();
        // Runs work the fragment posted to the main thread, such as delivering the loaded
        // sections, so mRvContent is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        sections = featured.mRvContent;
    }

    /** Lays all four sections out (the window is shorter) and returns one. */
    private View section(int position) {
        // An exact 8000 px height is far taller than four sections, so the RecyclerView binds a
        // holder for every position and findViewHolderForAdapterPosition finds each one.
        sections.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        sections.layout(0, 0, 480, 8000);
        return sections.findViewHolderForAdapterPosition(position).itemView;
    }

    private RecyclerView grid(int position) {
        // Every section holds its own inner RecyclerView under the same id, so the lookup is
        // scoped to that section's view.
        return section(position).findViewById(R.id.rv_content);
    }

    private Intent click(View view) {
        // The click may post the startActivity call; idling first lets getNextStartedActivity see
        // it, and reading it removes it, so consecutive clicks each get their own intent.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void theTabShowsFourSectionsOfTiles() {
        // The spinner is gone once loading has completed.
        assertEquals(View.GONE, host.findViewById(R.id.progressbar).getVisibility());
        // Expected values per section, in order: title, tile count and span count; for example,
        // Genres lays 9 tiles over 3 columns, which is three rows, and Top World lays 4 over 2.
        String[] titles = {"Genres", "Mood", "Top World", "Top Charts"};
        int[] sizes = {9, 6, 4, 9};
        int[] columns = {3, 3, 2, 2};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) section(i).findViewById(R.id.tv_channel)).getText().toString());
            assertEquals(sizes[i], grid(i).getAdapter().getItemCount());
            assertEquals(columns[i], ((GridLayoutManager) grid(i).getLayoutManager()).getSpanCount());
        }
        // Top Charts, the last section, hides its view-all link as INVISIBLE, so the view keeps
        // its space in the header.
        assertEquals(View.INVISIBLE, section(3).findViewById(R.id.view_all).getVisibility());
        // Top World tiles show the country name of the code in the title.
        assertEquals("United States", ((TextView) grid(2).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_title)).getText().toString());
    }

    @Test
    public void aSectionWithFewerPlaylistsThanRowsShowsThoseItHas() throws Exception {
        // A relative path, so the same name resolves under both the original data folder and the
        // temporary one.
        File discover = new File("storage/music/discover/discover_us.json");
        JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(new File(data, discover.getPath()).toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray genres = json.getAsJsonArray("genres");
        while (genres.size() > 2) genres.remove(2);
        File copy = new File(tmp.getRoot(), discover.getPath());
        // The copy must sit at the same relative path, so its parent folders are created first.
        copy.getParentFile().mkdirs();
        Files.write(copy.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        // Points the fragment at the temporary folder, which holds only this one trimmed file.
        StandInData.dir = tmp.getRoot();
        // A second open() builds a new host and fragment that read the trimmed file; the host from
        // setUp is left as it was.
        open();
        // The Genres grid shows just the 2 tiles it has, instead of filling out its usual 9.
        assertEquals(2, grid(0).getAdapter().getItemCount());
    }

    @Test
    public void aFailedDownloadStopsTheSpinnerAndSaysSo() {
        // A relative folder that does not exist, so reading the data fails.
        StandInData.dir = new File("no-such-folder");
        open();
        assertEquals(View.GONE, host.findViewById(R.id.progressbar).getVisibility());
        // The Material snackbar's text view, which is found in the host's view tree once the
        // snackbar has been shown.
        TextView snack = host.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(host.getString(R.string.error_view_youtube), snack.getText().toString());
    }

    @Test
    public void viewAllOpensTheGenreTopWorldAndMoodGrids() {
        // Genres opens GenresAllActivity, with the section title passed as type_name.
        Intent genres = click(section(0).findViewById(R.id.view_all));
        assertEquals(GenresAllActivity.class.getName(), genres.getComponent().getClassName());
        assertEquals("Genres", genres.getStringExtra("type_name"));
        // Mood opens SpotlightOnViewAllActivity; only the target class is checked for it.
        Intent mood = click(section(1).findViewById(R.id.view_all));
        assertEquals(SpotlightOnViewAllActivity.class.getName(), mood.getComponent().getClassName());
        // For Top World only the type_name extra is checked, not the target class.
        Intent world = click(section(2).findViewById(R.id.view_all));
        assertEquals("Top World", world.getStringExtra("type_name"));
    }

    @Test
    public void aTileOpensItsPlaylist() {
        View tile = grid(0).findViewHolderForAdapterPosition(1).itemView;
        // The tap goes to the tile's rootLayout view, not to the holder's itemView.
        Intent intent = click(tile.findViewById(R.id.rootLayout));
        assertEquals(TopListActivity.class.getName(), intent.getComponent().getClassName());
        // The playlist travels as a Parcelable under ARG_HOME_PLAYLIST; its type is the section
        // key genres, and its title matches the text shown on the tile.
        PlaylistBean playlist = intent.getParcelableExtra("ARG_HOME_PLAYLIST");
        assertEquals("genres", playlist.getType());
        assertEquals(((TextView) tile.findViewById(R.id.item_title)).getText().toString(), playlist.getTitle());
    }
}
