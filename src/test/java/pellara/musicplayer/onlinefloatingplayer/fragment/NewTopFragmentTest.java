/*
 * Drives NewTopFragment inside a bare AppCompatActivity under Robolectric, with the static
 * NetConfig.HOST pointed at a local StandInServer that is started fresh for each test. Each test
 * seeds SuperSp first (country code, country-success flag, cached chart JSON, last refresh time),
 * then calls open(), then polls until the list shows its "Top songs" header. Assertions read the
 * visible TextViews of the list in layout order through texts(), or follow a click to the next
 * started activity's intent. The very tall screen qualifier gives the RecyclerView room to lay out
 * every row, so texts() and findViewHolderForAdapterPosition can reach rows at the end of the
 * list.
 */
package pellara.musicplayer.onlinefloatingplayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pellara.musicplayer.onlinefloatingplayer.activity.NewTopListActivityTest.waitFor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.activity.NewTopListActivity;
import pellara.musicplayer.onlinefloatingplayer.activity.TopListActivity;
import pellara.musicplayer.onlinefloatingplayer.data.DataModule;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.module.PlaylistBean;
import pellara.musicplayer.onlinefloatingplayer.module.TopCountry;
import pellara.musicplayer.onlinefloatingplayer.net.NetConfig;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;
import stubs.server.StandInServer;

/**
 * The Top charts tab against the stand-in server: country prompt, chart rows, cache and refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class NewTopFragmentTest {
    /**
     * A new server per test; setUp copies its base URL into NetConfig.HOST and tearDown stops it.
     */
    private StandInServer server;
    private Context context;
    /**
     * Kept so a test can drive lifecycle steps such as pause and resume after open().
     */
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        // setUp replaces the process-wide NetConfig.HOST and in-memory top country that an earlier
        // test may have left set.
        server = StandInServer.start(0);
        NetConfig.HOST = server.baseUrl();
        // Clears in-memory chart data, so the fragment has to use the SuperSp cache or the server.
        DataModule.setTopCountry(null);
        context = RuntimeEnvironment.getApplication();
        SuperSp.setAppFromFb(context, true);
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so no later test in the same process reaches a server that has been stopped.
        NetConfig.HOST = null;
    }

    private void open() {
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        // commitNow attaches the fragment synchronously, and idle() then runs the main-looper work
        // it posted, such as the country prompt, before a test looks at any view.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewTopFragment()).commitNow();
        idle();
    }

    private static void idle() {
        // Runs every task already queued on the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.rv_content);
    }

    /** Texts of the list, in order. */
    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(list(), texts);
        return texts;
    }

    /**
     * Depth-first walk that records each visible TextView in child-index order, and so in layout
     * order. A TextView is never searched for children, and a view that is neither a TextView nor
     * a ViewGroup adds nothing.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private void waitForCharts() throws InterruptedException {
        // The chart data arrives off the main thread, so this polls until the list is visible and
        // its "Top songs" header has been drawn.
        waitFor(() -> list().getVisibility() == View.VISIBLE && texts().contains("Top songs"));
    }

    /**
     * Writes a TopCountry as the JSON chart cache. A null title stores an empty song list, and a
     * non-null title stores exactly one song. The saved country is always "us", so passing any
     * other code makes the cache belong to a country other than the chosen one. Marking the
     * country as set lets open() skip the first-start prompt.
     */
    private void cache(String code, String songTitle) {
        MusicBean song = new MusicBean();
        song.setTitle(songTitle);
        TopCountry top = new TopCountry();
        top.setUpdate_time("2020-01-01");
        top.setTop_songs_list(songTitle == null ? Collections.emptyList() : Collections.singletonList(song));
        SuperSp.setTopCache(new Gson().toJson(top));
        SuperSp.setCacheCode(code);
        SuperSp.saveCountryCode("us");
        SuperSp.setCountrySuccess();
    }

    @Test
    public void firstStartAsksForCountryThenShowsItsChartsOnceEach() throws Exception {
        open();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button of the first prompt opens the country picker, which is now the
        // latest dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.country_code_picker_search)).setText("japa");
        // Lets the picker filter its list against the typed text "japa".
        idle();
        RecyclerView countries = picker.findViewById(R.id.countries_recycler_view);
        // Exactly one country must match the filter text.
        assertEquals(1, countries.getAdapter().getItemCount());
        // Picking the row saves its code, "jp", which the fragment then loads charts for.
        countries.getChildAt(0).performClick();
        idle();
        assertEquals("jp", SuperSp.getCountryCode());
        waitForCharts();
        List<String> texts = texts();
        assertEquals(0, texts.indexOf("Top songs"));
        assertTrue(texts.indexOf("Top MV") < texts.indexOf("Trending MV"));
        assertTrue(texts.indexOf("Trending MV") < texts.indexOf("Top artists"));
        // "Rainy Day" has the same first and last index, so it is drawn only once. That shows the
        // charts were not added to the list twice.
        assertEquals(texts.indexOf("Rainy Day"), texts.lastIndexOf("Rainy Day"));
        assertTrue(texts.indexOf("Top artists") < texts.indexOf("Rainy Day"));
        // The fetched charts were cached under the newly chosen code.
        assertEquals("jp", SuperSp.getCacheCode());
    }

    @Test
    public void chartRowOpensItsListAndCuratedCardItsPlaylist() throws Exception {
        // With a country already saved and marked as set, open() goes straight to loading charts
        // with no prompt.
        SuperSp.saveCountryCode("us");
        SuperSp.setCountrySuccess();
        open();
        waitForCharts();
        RecyclerView rv = list();
        // Adapter position 2 is the Top MV chart row, as the "type" extra of the started intent
        // confirms.
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewTopListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("top_mv_list", intent.getStringExtra("type"));
        // The last adapter item's itemView is itself a RecyclerView holding the curated cards, so
        // its first child is the first card.
        RecyclerView grid = (RecyclerView) rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView;
        grid.getChildAt(0).findViewById(R.id.rootLayout).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopListActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void cacheOfTheChosenCountryIsShownWithoutRequest() throws Exception {
        cache("us", "Cached Song");
        // Pointed at a host with nothing listening only after the cache is written. Any request
        // would fail, so the cached song on screen proves no request was needed.
        NetConfig.HOST = "http://127.0.0.1:1";
        open();
        waitForCharts();
        assertTrue(texts().contains("Cached Song"));
    }

    @Test
    public void cacheWithoutSongsIsFetchedAgain() throws Exception {
        // Same country but an empty song list, which the fragment treats as a cache to fetch
        // again.
        cache("us", null);
        open();
        waitForCharts();
        assertEquals("us", SuperSp.getCacheCode());
    }

    @Test
    public void cacheOfAnotherCountryIsFetchedAgain() throws Exception {
        // Cached under "gb" while the saved country is "us". The cached song must therefore not
        // appear, and the cache code is rewritten to "us".
        cache("gb", "Cached Song");
        open();
        waitForCharts();
        assertTrue(!texts().contains("Cached Song"));
        assertEquals("us", SuperSp.getCacheCode());
    }

    @Test
    public void pullToRefreshReloadsOnlyAfterTwelveHours() throws Exception {
        cache("us", "Cached Song");
        open();
        waitForCharts();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_container);
        // The refresh listener sits in SwipeRefreshLayout's private mListener field. Reading it by
        // reflection lets the test call onRefresh directly instead of simulating a swipe gesture.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener) field.get(swipe);
        // 3600000 ms is one hour, under the twelve-hour limit, so this refresh keeps the cached
        // rows.
        SuperSp.setLastRefreshTime(context, System.currentTimeMillis() - 3600000L);
        refresh.onRefresh();
        idle();
        assertTrue(texts().contains("Cached Song"));
        // 13 × 3600000 ms is thirteen hours, past the limit, so this refresh replaces the cached
        // song with server charts.
        SuperSp.setLastRefreshTime(context, System.currentTimeMillis() - 13 * 3600000L);
        refresh.onRefresh();
        waitFor(() -> !texts().contains("Cached Song") && texts().contains("Top songs"));
        // A reload stores the current time as the last refresh, which here must be less than one
        // minute old.
        assertTrue(System.currentTimeMillis() - SuperSp.getLastRefreshTime(context) < 60000L);
    }

    @Test
    public void countryChangedInSettingsReloadsOnResume() throws Exception {
        cache("us", "Cached Song");
        open();
        waitForCharts();
        // Both the new code and the user-change flag are set, then a pause and resume gives the
        // fragment's onResume the chance to reload for "gb".
        SuperSp.saveCountryCode("gb");
        SuperSp.setUserCountryChange(true);
        controller.pause().resume();
        waitFor(() -> !texts().contains("Cached Song") && texts().contains("Top songs"));
        assertEquals("gb", SuperSp.getCacheCode());
    }

    @Test
    public void unreachableServerFallsBackToFixedPlaylists() throws Exception {
        SuperSp.saveCountryCode("us");
        SuperSp.setCountrySuccess();
        // The server cannot be reached, yet the list must still become visible, now filled with
        // fixed playlists.
        NetConfig.HOST = "http://127.0.0.1:1";
        open();
        // Waits only for visibility, because the fallback list need not contain the "Top songs"
        // text.
        waitFor(() -> list().getVisibility() == View.VISIBLE);
        list().findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Without server data, the row at position 2 carries a ready-made PlaylistBean instead of
        // a chart type.
        PlaylistBean playlist = intent.getParcelableExtra("ARG_HOME_PLAYLIST");
        assertEquals("Top MV", playlist.getTitle());
        assertEquals(4 + 2, list().getAdapter().getItemCount());
    }
}
