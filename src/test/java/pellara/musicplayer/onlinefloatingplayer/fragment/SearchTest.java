/*
 * Exercises SearchActivity and its SearchFragment2 under Robolectric against a local
 * StandInServer, whose URL goes into the static NetConfig.HOST. A test opens the activity with a
 * search_key extra through open(), then reaches the nested SearchMain, SearchResult, SearchVideo
 * and SearchPlaylist fragments through child(). Result pages fill asynchronously, so list() polls
 * with waitFor, which sleeps and drains the main looper, and then forces a fixed layout so row()
 * can scroll to a position and read its view. Item counts include the loading footer as the last
 * row. Search history is read back from DBHelper, and the process-wide QueueLab queue is emptied
 * before each test.
 */
package pellara.musicplayer.onlinefloatingplayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.activity.SearchActivity;
import pellara.musicplayer.onlinefloatingplayer.activity.TopListActivity;
import pellara.musicplayer.onlinefloatingplayer.adapter.LoadState;
import pellara.musicplayer.onlinefloatingplayer.adapter.LoadingAdapter;
import pellara.musicplayer.onlinefloatingplayer.data.DataModule;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.SearchRecord;
import pellara.musicplayer.onlinefloatingplayer.module.ArtistBean;
import pellara.musicplayer.onlinefloatingplayer.module.PlaylistBean;
import pellara.musicplayer.onlinefloatingplayer.module.TopCountry;
import pellara.musicplayer.onlinefloatingplayer.net.NetConfig;
import pellara.musicplayer.onlinefloatingplayer.player.QueueLab;
import pellara.musicplayer.onlinefloatingplayer.player.YTService;

import stubs.server.StandInServer;

/** The search screen: history, suggestions, the Music and Playlist tabs, paging and back. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private StandInServer server;
    private SearchActivity activity;

    @Before
    public void setUp() throws Exception {
        // Overlay permission is granted up front; the playback test expects YTService to start
        // after a song click.
        ShadowSettings.setCanDrawOverlays(true);
        // QueueLab is a process-wide singleton, so it is emptied here to keep the queue size in
        // the playback test limited to that test's songs.
        QueueLab.getQueueLab().clearQueues();
        serve();
    }

    @After
    public void tearDown() {
        // Undoes the top country that the history test puts into DataModule.
        DataModule.setTopCountry(null);
        NetConfig.HOST = null;
        server.stop();
    }

    /**
     * Kept separate from setUp so failure tests can stop the server and then start a new one
     * partway through.
     */
    private void serve() throws Exception {
        server = StandInServer.start(0);
        NetConfig.HOST = server.baseUrl();
    }

    /**
     * A null key opens the screen without a search, so the history and suggestion page is shown.
     * setup() runs the activity through resume, and the idle runs what it posted.
     */
    private void open(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("search_key", key);
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SearchFragment2 search() {
        // SearchFragment2 is the fragment placed in R.id.fragment_container.
        return (SearchFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private <T extends Fragment> T child(Class<T> type) {
        return child(search().getChildFragmentManager(), type);
    }

    /** The first fragment of the type in the manager or, depth first, its fragments' managers. */
    private static <T extends Fragment> T child(FragmentManager manager, Class<T> type) {
        // Checks each fragment before its own children, so the result is the first match in
        // pre-order. Returns null if no manager at any depth holds the type.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = child(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Checks before every sleep, so a condition that is already true returns at once. It
        // allows at most 250 rounds of 20 ms, about five seconds, and each round drains the main
        // looper so results posted from network threads get delivered. The final assertTrue fails
        // with "timed out".
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.call());
    }

    /** The list of a result page once it has rows, laid out. */
    private RecyclerView list(Fragment page) throws Exception {
        RecyclerView rv = page.getView().findViewById(R.id.rv_content);
        // More than one item, because the footer alone already counts as one row; a count of 2
        // means one result plus the footer.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
        layout(rv);
        return rv;
    }

    /**
     * Robolectric does not lay views out on its own, so an exact 480×800 measure and layout makes
     * the RecyclerView create view holders for the rows that fit.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
    }

    private static LoadState footer(RecyclerView rv) {
        return ((LoadingAdapter<?>) rv.getAdapter()).getLoadingState();
    }

    /** Scrolls to the row (the footer's rows fire onScrolled) and gives its view of the id. */
    private static View row(RecyclerView rv, int position, int id) {
        // scrollToPosition only records a target, and the layout call that follows binds that row.
        // When the target is the footer, binding it starts loading the next page.
        rv.scrollToPosition(position);
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position, id)).getText().toString();
    }

    private static List<String> history() {
        List<String> words = new ArrayList<>();
        // Words in the order DBHelper returns them.
        for (SearchRecord r : DBHelper.getAllSearchRecords()) words.add(r.getRecord());
        return words;
    }

    @Test
    public void anArtistsNameIsSearchedAtOnceAndSaved() throws Exception {
        // Lets actionStart build the launch intent from a throwaway activity, then opens
        // SearchActivity with the key that intent carries.
        SearchActivity.actionStart(Robolectric.buildActivity(Activity.class).setup().get(), "Nova Lane");
        open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("search_key"));
        assertEquals("Nova Lane", search().mSearchEdit.getText().toString());
        // A key passed at launch is searched and saved to history exactly once.
        assertEquals(Arrays.asList("Nova Lane"), history());
        SearchResult result = child(SearchResult.class);
        assertEquals("Music", result.mMainTabLayout.getTabAt(0).getText());
        assertEquals("Playlist", result.mMainTabLayout.getTabAt(1).getText());
        RecyclerView rv = list(child(SearchVideo.class));
        // Five rows: four results plus the footer, with the artist's channel name on the first
        // result.
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("Nova Lane", text(rv, 0, R.id.channelname));
    }

    @Test
    public void typingShowsSuggestionsAndTheSearchKeySearches() throws Exception {
        open(null);
        TextView edit = search().mSearchEdit;
        edit.setText("mid");
        // Suggestions for "mid" arrive asynchronously into the text field's dropdown adapter, so
        // this polls until it has at least one item.
        waitFor(() -> search().mSearchEdit.getAdapter() != null && search().mSearchEdit.getAdapter().getCount() > 0);
        assertEquals("midnight drive", search().mSearchEdit.getAdapter().getItem(0).toString());
        edit.setText("rain");
        // Simulates the keyboard's search key on the field.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        // Only "rain" is saved; the earlier text "mid" was typed but never searched.
        assertEquals(Arrays.asList("rain"), history());
        assertEquals(4, list(child(SearchVideo.class)).getAdapter().getItemCount());
    }

    @Test
    public void historyIsShownDeletedAndClearedAndAChartArtistIsSearched() throws Exception {
        for (String word : new String[]{"love", "rain", "night"}) DBHelper.saveSearchRecord(word);
        ArtistBean artist = new ArtistBean();
        artist.setTitle("Mateo Sol");
        TopCountry top = new TopCountry();
        top.setArtist_list(Arrays.asList(artist, artist)); // cover entry, then the chart
        DataModule.setTopCountry(top);
        open(null);
        RecyclerView rv = child(SearchMain.class).mRvContent;
        layout(rv);
        // Row 0 holds the history header, the clear button and the chart-artist flow layout, and
        // each of the three saved words adds one row: 1 + 3 = 4.
        assertEquals(4, rv.getAdapter().getItemCount());
        // Position 2 is the second saved word. With "love", "rain" and "night" at positions 1 to
        // 3, this deletes "rain" from the list and from the database.
        row(rv, 2, R.id.btn_delete).performClick();
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(2, history().size());
        assertFalse(history().contains("rain"));
        row(rv, 0, R.id.tv_clear_history).performClick();
        assertTrue(history().isEmpty());
        // Once history is empty, its header in row 0 is hidden.
        assertEquals(View.GONE, row(rv, 0, R.id.head_history).getVisibility());
        // The flow layout tags each artist view with its title, so the tag finds the chart artist,
        // and clicking it searches that name.
        row(rv, 0, R.id.flow_layout).findViewWithTag("Mateo Sol").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mateo Sol", search().mSearchEdit.getText().toString());
        assertEquals(4, list(child(SearchVideo.class)).getAdapter().getItemCount());
    }

    @Test
    public void musicPagesOnScrollToTheEndAndASongPlaysOrOpensItsSheet() throws Exception {
        open("n");
        SearchVideo video = child(SearchVideo.class);
        RecyclerView rv = list(video);
        // The first page for "n" gives 10 songs plus the footer.
        assertEquals(11, rv.getAdapter().getItemCount());
        // Each pass binds the current footer to load one more page: 11 rows grow to 21, then to
        // 26.
        for (int rows : new int[]{21, 26}) {
            row(rv, rv.getAdapter().getItemCount() - 1, R.id.loading);
            waitFor(() -> rv.getAdapter().getItemCount() == rows);
        }
        row(rv, 25, R.id.loading);
        // At 26 rows the footer reports NO_RESULT, so no further page is requested.
        assertEquals(LoadState.NO_RESULT, footer(rv));
        row(rv, 3, R.id.root).performClick();
        // Clicking a song makes it the current track, and all 25 loaded songs become the queue (26
        // rows minus the footer).
        assertEquals(text(rv, 3, R.id.title_artists), QueueLab.getQueueLab().getCurrentMusic().getTitle());
        assertEquals(25, QueueLab.getQueueLab().getQueue().size());
        assertEquals(YTService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        row(rv, 4, R.id.more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The more button of a row shows a dialog fragment tagged "dialog" in SearchVideo's child
        // manager.
        assertTrue(video.getChildFragmentManager().findFragmentByTag("dialog").isAdded());
    }

    @Test
    public void aFailedFirstPageTellsAndAFailedNextPageRetriesFromTheFooter() throws Exception {
        // With the server stopped before open, the first page fails; the progress bar hides and a
        // snackbar shows the error string.
        server.stop();
        open("love");
        SearchVideo failed = child(SearchVideo.class);
        waitFor(() -> failed.mProgressBar.getVisibility() == View.GONE);
        TextView snack = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.error_view_youtube), snack.getText().toString());

        // A new server and a new activity give a clean first page for the second half of the test.
        serve();
        open("n");
        RecyclerView rv = list(child(SearchVideo.class));
        // Stopped again after page one, so binding the footer at position 10 makes the page-two
        // request fail.
        server.stop();
        row(rv, 10, R.id.loading);
        waitFor(() -> footer(rv) == LoadState.FAILED);
        serve();
        // With the server back, clicking the footer's failed view retries page two.
        row(rv, 10, R.id.loading_failed).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 21);
        HashSet<String> titles = new HashSet<>();
        // Twenty distinct titles show the retry appended new songs instead of repeating page one.
        for (int i = 0; i < 20; i++) titles.add(text(rv, i, R.id.title_artists));
        assertEquals(20, titles.size());
    }

    @Test
    public void aRefusedFirstPageTellsToo() throws Exception {
        // The base URL is moved under a path the server refuses, so the first page fails with a
        // server reply and not a lost connection.
        NetConfig.HOST = server.baseUrl() + "/refused";
        open("love");
        SearchVideo failed = child(SearchVideo.class);
        waitFor(() -> failed.mProgressBar.getVisibility() == View.GONE);
        TextView snack = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.error_view_youtube), snack.getText().toString());
    }

    @Test
    public void theMusicPageShowsItsRowsAgainWithANewView() throws Exception {
        open("rain");
        SearchVideo video = child(SearchVideo.class);
        list(video);
        // Detaching and attaching destroys and rebuilds the fragment's view. The same four rows
        // must then come back in the new list.
        FragmentManager manager = video.getFragmentManager();
        manager.beginTransaction().detach(video).commitNow();
        manager.beginTransaction().attach(video).commitNow();
        assertEquals(4, list(video).getAdapter().getItemCount());
    }

    @Test
    public void thePlaylistTabListsMatchingPlaylistsAndOneOpens() throws Exception {
        open("love");
        // Tab 1 is the Playlist tab.
        child(SearchResult.class).mVpChart.setCurrentItem(1);
        RecyclerView rv = list(child(SearchPlaylist.class));
        // One playlist plus the footer; the footer reports NO_RESULT because no second page
        // exists.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Love Songs", "Music Charts", "7"),
                Arrays.asList(text(rv, 0, R.id.title_artists), text(rv, 0, R.id.channelname), text(rv, 0, R.id.tv_count)));
        assertEquals(LoadState.NO_RESULT, footer(rv));
        row(rv, 0, R.id.root).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopListActivity.class.getName(), next.getComponent().getClassName());
        PlaylistBean playlist = next.getParcelableExtra("ARG_HOME_PLAYLIST");
        assertEquals("PLLoveSongs", playlist.getId());
        // A playlist opened from search results carries the type "search".
        assertEquals("search", playlist.getType());
    }

    @Test
    public void aSecondSearchShowsOnlyItsOwnPages() throws Exception {
        open("love");
        assertEquals("Golden Hour Love", text(list(child(SearchVideo.class)), 0, R.id.title_artists));
        child(SearchResult.class).mVpChart.setCurrentItem(1);
        assertEquals("Love Songs", text(list(child(SearchPlaylist.class)), 0, R.id.title_artists));
        TextView edit = search().mSearchEdit;
        edit.setText("rain");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        // After a new search, each tab lists only results for "rain", with nothing left over from
        // "love".
        RecyclerView music = list(child(SearchVideo.class));
        assertEquals(4, music.getAdapter().getItemCount());
        assertEquals("Neon Rain", text(music, 0, R.id.title_artists));
        child(SearchResult.class).mVpChart.setCurrentItem(1);
        assertEquals("Rainy Day", text(list(child(SearchPlaylist.class)), 0, R.id.title_artists));
    }

    @Test
    public void backClearsTheTextFirstThenLeaves() {
        open("rain");
        // The first back clears the field and returns to SearchMain without finishing the
        // activity. Only the second back finishes it.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", search().mSearchEdit.getText().toString());
        assertTrue(child(SearchMain.class).isVisible());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
