/*
 * Drives FolderActivity over a real DBHelper folder named Road that holds songs a, b and c. The
 * tests check what the list shows, what QueueLab holds and whether YTService was started. setUp
 * builds the folder and opens the activity. list lays the RecyclerView out on every call, so row
 * can fetch any holder. queueIds and assertPlayerStarted read the shared QueueLab singleton and
 * the application's started-service queue.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.Folder;
import pellara.musicplayer.onlinefloatingplayer.dialog.BottomMoreDialog;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.player.QueueLab;
import pellara.musicplayer.onlinefloatingplayer.player.YTService;

/** A user folder in FolderActivity: its rows and its menu. */
@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only the video id, title and channel are set; titles such as "Song a" are what the rows
     * show.
     */
    private final MusicBean a = music("a"), b = music("b"), c = music("c");
    private Folder folder;
    private FolderActivity activity;

    static MusicBean music(String id) {
        MusicBean m = new MusicBean();
        m.setVideoId(id);
        m.setTitle("Song " + id);
        m.setChannelTitle("Channel " + id);
        return m;
    }

    @Before
    public void setUp() {
        // Makes Settings.canDrawOverlays return true for the activity under test.
        ShadowSettings.setCanDrawOverlays(true);
        // QueueLab is a singleton that outlives each test, so its queues are emptied first.
        QueueLab.getQueueLab().clearQueues();
        Folder f = new Folder();
        f.setFolder_name("Road");
        f.setFolder_type("FOLDER_TYPE_USER");
        // The folder returned by createUserFolder is the one used from here on. Songs are saved in
        // the order a, b, c, which is the order the tests expect back.
        folder = DBHelper.createUserFolder(f);
        for (MusicBean m : Arrays.asList(a, b, c)) DBHelper.saveToFolder(m, folder);
        activity = open(folder);
    }

    static FolderActivity open(Folder folder) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolderActivity.class).putExtra("FOLDER_NAME", folder);
        return Robolectric.buildActivity(FolderActivity.class, intent).setup().get();
    }

    private RecyclerView list() {
        RecyclerView rv = activity.findViewById(R.id.rv_content);
        // Runs again on every access, so holders exist for all rows, including after the adapter
        // has changed.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv;
    }

    private View row(int position, int id) {
        return list().findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private List<String> shownTitles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(i, R.id.title_artists)).getText().toString());
        }
        return titles;
    }

    private List<String> queueIds() {
        List<String> ids = new ArrayList<>();
        for (MusicBean m : QueueLab.getQueueLab().getQueue()) ids.add(m.getVideoId());
        return ids;
    }

    private void assertPlayerStarted(boolean started) {
        // getNextStartedService removes the intent it returns, so each call sees only services
        // started since the previous call.
        Intent service = shadowOf(app).getNextStartedService();
        if (started) assertEquals(YTService.class.getName(), service.getComponent().getClassName());
        else assertNull(service);
    }

    @Test
    public void tappingASongPlaysItWithTheFolderQueued() {
        assertEquals("Road", activity.mGenresToolbar.getTitle().toString());
        assertEquals(Arrays.asList("Song a", "Song b", "Song c"), shownTitles());
        // Row 1 is b; the tap queues the whole folder, not just b.
        row(1, R.id.root).performClick();
        assertEquals(b, QueueLab.getQueueLab().getCurrentMusic());
        assertEquals(Arrays.asList("a", "b", "c"), queueIds());
        assertPlayerStarted(true);
    }

    @Test
    public void historyFolderGetsTheHistoryTitle() {
        // Reopened on the history folder: the toolbar shows the string resource, and with nothing
        // in history no row is laid out.
        activity = open(DBHelper.getHistoryFolder());
        assertEquals(activity.getString(R.string.menu_history), activity.mGenresToolbar.getTitle().toString());
        assertEquals(0, list().getChildCount());
    }

    @Test
    public void playAllQueuesTheFolderInOrder() {
        shadowOf(activity).clickMenuItem(R.id.action_play_all_order);
        assertEquals(Arrays.asList("a", "b", "c"), queueIds());
        assertEquals(a, QueueLab.getQueueLab().getCurrentMusic());
        assertPlayerStarted(true);
    }

    @Test
    public void afterRecreationTheMenuStillActsOnTheFolder() {
        Intent intent = new Intent(app, FolderActivity.class).putExtra("FOLDER_NAME", folder);
        // recreate() destroys and rebuilds the activity; the menu must still act on the folder
        // afterwards.
        activity = Robolectric.buildActivity(FolderActivity.class, intent).setup().recreate().get();
        shadowOf(activity).clickMenuItem(R.id.action_play_all_order);
        assertEquals(Arrays.asList("a", "b", "c"), queueIds());
    }

    @Test
    public void deleteAfterShuffleRemovesTheChosenSong() {
        shadowOf(activity).clickMenuItem(R.id.action_play_all_shuffle);
        List<String> queued = queueIds();
        assertEquals(3, queued.size());
        // After a shuffle, the first queued song is the one playing.
        assertEquals(queued.get(0), QueueLab.getQueueLab().getCurrentMusic().getVideoId());
        assertPlayerStarted(true);
        // The list on screen keeps the folder's order.
        assertEquals(Arrays.asList("Song a", "Song b", "Song c"), shownTitles());

        // Row 1's more button opens BottomMoreDialog as a child fragment of the list fragment,
        // tagged "dialog".
        row(1, R.id.more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        BottomMoreDialog more = (BottomMoreDialog) list.getChildFragmentManager().findFragmentByTag("dialog");
        more.requireView().findViewById(R.id.ll_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Delete removes the row's song b, not a queue position, even though the queue was
        // shuffled; it disappears from both the database and the shown list.
        assertEquals(Arrays.asList(a, c), DBHelper.getVideoByFolder(folder));
        assertEquals(Arrays.asList("Song a", "Song c"), shownTitles());
    }

    @Test
    public void clearEmptiesTheFolderAndLeavesNothingToPlay() {
        shadowOf(activity).clickMenuItem(R.id.action_clean_all);
        assertTrue(DBHelper.getVideoByFolder(folder).isEmpty());
        assertEquals(0, list().getAdapter().getItemCount());

        // With the folder emptied, Play all leaves the queue empty and starts no service.
        shadowOf(activity).clickMenuItem(R.id.action_play_all_order);
        assertTrue(QueueLab.getQueueLab().getQueue().isEmpty());
        assertPlayerStarted(false);
    }
}
