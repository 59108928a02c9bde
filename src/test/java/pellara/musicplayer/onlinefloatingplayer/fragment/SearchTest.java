package pellara.musicplayer.onlinefloatingplayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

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
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.activity.SearchActivity;
import pellara.musicplayer.onlinefloatingplayer.activity.TopListActivity;
import pellara.musicplayer.onlinefloatingplayer.adapter.LoadState;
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
        ShadowSettings.setCanDrawOverlays(true);
        QueueLab.getQueueLab().clearQueues();
        server = StandInServer.start(0);
        NetConfig.HOST = server.baseUrl();
    }

    @After
    public void tearDown() {
        DataModule.setTopCountry(null);
        NetConfig.HOST = null;
        server.stop();
    }

    private void open(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        if (key != null) intent.putExtra("search_key", key);
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SearchFragment2 search() {
        return (SearchFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private <T extends Fragment> T child(Class<T> type) {
        for (Fragment f : search().getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.call());
    }

    /** The list of a result page, once it has rows or a failed footer, laid out 480x800. */
    private RecyclerView list(final BaseFragment page) throws Exception {
        final RecyclerView rv = page.getView().findViewById(R.id.rv_content);
        waitFor(() -> rv.getAdapter() != null && (rv.getAdapter().getItemCount() > 1 || footer(rv) == LoadState.FAILED));
        layout(rv);
        return rv;
    }

    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
    }

    private static LoadState footer(RecyclerView rv) {
        return ((pellara.musicplayer.onlinefloatingplayer.adapter.LoadingAdapter<?>) rv.getAdapter()).getLoadingSate();
    }

    private static View row(RecyclerView rv, int position, int id) {
        rv.scrollToPosition(position);
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position, id)).getText().toString();
    }

    private List<String> history() {
        List<String> words = new ArrayList<>();
        for (SearchRecord r : DBHelper.getAllSearchRecords()) words.add(r.getRecord());
        return words;
    }

    @Test
    public void anArtistsNameIsSearchedAtOnceAndSaved() throws Exception {
        SearchActivity.actionStart(Robolectric.buildActivity(Activity.class).setup().get(), "Nova Lane");
        open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("search_key"));
        assertEquals("Nova Lane", search().mSearchEdit.getText().toString());
        assertEquals(Collections.singletonList("Nova Lane"), history());
        TabLayout tabs = child(SearchResult.class).mMainTabLayout;
        assertEquals("Music", tabs.getTabAt(0).getText());
        assertEquals("Playlist", tabs.getTabAt(1).getText());
        RecyclerView rv = list(child(SearchVideo.class));
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("Nova Lane", text(rv, 0, R.id.channelname));
    }

    @Test
    public void typingShowsSuggestionsAndTheSearchKeyRunsTheSearch() throws Exception {
        open(null);
        final TextView edit = search().mSearchEdit;
        edit.setText("mid");
        waitFor(() -> search().mSearchEdit.getAdapter() != null && search().mSearchEdit.getAdapter().getCount() > 0);
        assertEquals("midnight drive", search().mSearchEdit.getAdapter().getItem(0).toString());
        edit.setText("rain");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("rain"), history());
        RecyclerView rv = list(child(SearchVideo.class));
        assertEquals(4, rv.getAdapter().getItemCount());
    }

    @Test
    public void historyIsShownReSearchedDeletedAndCleared() throws Exception {
        DBHelper.saveSearchRecord("love");
        DBHelper.saveSearchRecord("rain");
        DBHelper.saveSearchRecord("night");
        ArtistBean artist = new ArtistBean();
        artist.setTitle("Mateo Sol");
        TopCountry top = new TopCountry();
        top.setArtist_list(Collections.singletonList(artist));
        DataModule.setTopCountry(top);
        open(null);
        RecyclerView rv = child(SearchMain.class).mRvContent;
        layout(rv);
        assertEquals(4, rv.getAdapter().getItemCount());
        row(rv, 2, R.id.btn_delete).performClick();
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(2, history().size());
        assertFalse(history().contains("rain"));
        row(rv, 0, R.id.tv_clear_history).performClick();
        layout(rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(history().isEmpty());
        assertEquals(View.GONE, row(rv, 0, R.id.head_history).getVisibility());
        // A word of the charts' artists searches it.
        row(rv, 0, R.id.flow_layout).findViewWithTag("Mateo Sol").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mateo Sol", search().mSearchEdit.getText().toString());
        assertNotNull(child(SearchResult.class));
    }

    @Test
    public void musicPagesOnScrollToTheEndAndASongPlaysOrOpensItsSheet() throws Exception {
        open("n");
        SearchVideo video = child(SearchVideo.class);
        RecyclerView rv = list(video);
        assertEquals(11, rv.getAdapter().getItemCount());
        for (int rows : new int[]{21, 26}) {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            layout(rv);
            final int expected = rows;
            waitFor(() -> rv.getAdapter().getItemCount() == expected);
            layout(rv);
        }
        rv.scrollToPosition(25);
        layout(rv);
        assertEquals(LoadState.NO_RESULT, footer(rv));
        row(rv, 3, R.id.root).performClick();
        assertEquals(text(rv, 3, R.id.title_artists), QueueLab.getQueueLab().getCurrentMusic().getTitle());
        assertEquals(25, QueueLab.getQueueLab().getQueue().size());
        assertEquals(YTService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        row(rv, 4, R.id.more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(video.getChildFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void aFailedFirstPageShowsTheErrorAndAFailedNextPageRetriesFromTheFooter() throws Exception {
        server.stop();
        open("love");
        final SearchVideo video = child(SearchVideo.class);
        waitFor(() -> video.mProgressBar.getVisibility() == View.GONE);
        TextView snack = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.error_view_youtube), snack.getText().toString());

        server = StandInServer.start(0);
        NetConfig.HOST = server.baseUrl();
        open("n");
        RecyclerView rv = list(child(SearchVideo.class));
        server.stop();
        rv.scrollToPosition(10);
        layout(rv);
        waitFor(() -> footer(rv) == LoadState.FAILED);
        server = StandInServer.start(0);
        NetConfig.HOST = server.baseUrl();
        row(rv, 10, R.id.loading_failed).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 21);
        assertEquals(LoadState.LOADING, footer(rv));
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < 20; i++) titles.add(text(rv, i, R.id.title_artists));
        assertEquals(20, titles.size());
    }

    @Test
    public void thePlaylistTabListsMatchingPlaylistsAndOneOpens() throws Exception {
        open("love");
        child(SearchResult.class).mVpChart.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = list(child(SearchPlaylist.class));
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Love Songs", "Music Charts", "7"),
                Arrays.asList(text(rv, 0, R.id.title_artists), text(rv, 0, R.id.channelname), text(rv, 0, R.id.tv_count)));
        assertEquals(LoadState.NO_RESULT, footer(rv));
        row(rv, 0, R.id.root).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopListActivity.class.getName(), next.getComponent().getClassName());
        PlaylistBean playlist = next.getParcelableExtra("ARG_HOME_PLAYLIST");
        assertEquals("PLstandInLoveSongs00001", playlist.getId());
        assertEquals("search", playlist.getType());
    }

    @Test
    public void backClearsTheTextFirstThenLeaves() {
        open("rain");
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", search().mSearchEdit.getText().toString());
        assertNotNull(child(SearchMain.class));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
