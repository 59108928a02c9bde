/*
 * Hosts MyFragment in a plain AppCompatActivity and checks the My tab. The folder list must show
 * only user-managed folders. The local music, edit, recently, favorites and downloads rows must
 * start their own screens. The create dialog must add a folder only when it has a name. Each
 * folder type must open its own screen. A row rebound to a folder with no cover must show a
 * default image. Started activities are read one at a time from the host's shadow.
 */
package pellara.musicplayer.onlinefloatingplayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baselocalmusic.freeplayer.ui.activities.LocalMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.activity.FolderActivity;
import pellara.musicplayer.onlinefloatingplayer.activity.ManageListActivity;
import pellara.musicplayer.onlinefloatingplayer.activity.NewArtistListActivity;
import pellara.musicplayer.onlinefloatingplayer.activity.TopListActivity;
import pellara.musicplayer.onlinefloatingplayer.adapter.FolderAdapter;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.Folder;
import pellara.musicplayer.onlinefloatingplayer.download.custom.DownloadActivity;
import pellara.musicplayer.onlinefloatingplayer.module.ArtistBean;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;

/** The My tab: its rows, the folder list and folder creation. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    private AppCompatActivity host;
    private MyFragment my;

    /**
     * Unlike the builder in DBHelperTest, this helper saves the folder and returns the stored row.
     */
    private static Folder folder(String type, String dbType, String name, String uniqueId) {
        Folder f = new Folder();
        f.setFolder_type(type);
        f.setDb_type(dbType);
        f.setFolder_name(name);
        f.setUnique_id(uniqueId);
        return DBHelper.createUserFolder(f);
    }

    private void open() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        my = MyFragment.newInstance();
        // commitNow adds the fragment at once, so its views and fields are ready when open()
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
    }

    /** Clicks the view, lets ButterKnife's debounce reset and returns the screen it started. */
    private Intent click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off the shadow's queue and returns null when no
        // screen was started.
        return shadowOf(host).getNextStartedActivity();
    }

    private List<String> shownFolders() {
        RecyclerView rv = my.mRvPlaylist;
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        List<String> names = new ArrayList<>();
        // Rows exist only after the exact 480x1600 layout above, one per folder in the adapter.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            names.add(((TextView) row.findViewById(R.id.item_name)).getText().toString());
        }
        return names;
    }

    private Intent clickFolder(int position) {
        // The list is laid out first so that the view holder at the given position exists.
        shownFolders();
        return click(my.mRvPlaylist.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void theTabListsFoldersAndOpensLocalMusicAndManagement() {
        // History is created before open but must not be listed; only Road is.
        DBHelper.getHistoryFolder();
        folder("FOLDER_TYPE_USER", null, "Road", null);
        open();
        assertEquals("[Road]", shownFolders().toString());
        // The downloads row stays hidden when no download setting has been made.
        assertEquals(View.GONE, my.rlDownloadTask.getVisibility());

        assertEquals(LocalMainActivity.class.getName(), click(my.mLocalMusic).getComponent().getClassName());
        assertEquals(ManageListActivity.class.getName(), click(my.mBtnEdit).getComponent().getClassName());
    }

    @Test
    public void recentlyAndFavoritesOpenTheirFolders() {
        open();
        Intent recently = click(my.mRlRecently);
        assertEquals(FolderActivity.class.getName(), recently.getComponent().getClassName());
        // Recently opens FolderActivity with the History folder under the "FOLDER_NAME" extra.
        assertEquals("History", recently.<Folder>getParcelableExtra("FOLDER_NAME").getFolder_name());
        Intent favorites = click(my.mRlMyFavorite);
        assertEquals("Favorites ♥", favorites.<Folder>getParcelableExtra("FOLDER_NAME").getFolder_name());
    }

    @Test
    public void createFolderAddsANamedFolderOnly() {
        open();
        // The first pass, with an empty name, must add nothing; the second adds Trip.
        for (String name : new String[]{"", "Trip"}) {
            click(my.mRlCreateFolder);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_folder_name)).setText(name);
            dialog.findViewById(R.id.dialog_accept).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[Trip]", shownFolders().toString());
        assertEquals(1, DBHelper.getFoldersToManage().size());
    }

    @Test
    public void aRowReboundToAFolderWithoutCoverShowsTheDefaultCover() {
        folder("FOLDER_TYPE_USER", null, "Road", null);
        Folder jazz = new Folder();
        jazz.setFolder_type("FOLDER_TYPE_DATABASE");
        jazz.setDb_type("genres");
        jazz.setFolder_name("Jazz");
        // The cover URL points at a host where nothing listens, so the image never loads.
        jazz.setThumbnail("http://127.0.0.1:9/jazz.png");
        DBHelper.createUserFolder(jazz);
        open();
        shownFolders();
        // Rows appear in creation order, so position 1 is the Jazz row. Rebinding it to position
        // 0, Road with no thumbnail, must set a drawable rather than leave the view empty.
        FolderAdapter.FolderHolder row = (FolderAdapter.FolderHolder) my.mRvPlaylist.findViewHolderForAdapterPosition(1);
        ((FolderAdapter) my.mRvPlaylist.getAdapter()).onBindViewHolder(row, 0);
        assertEquals("Road", ((TextView) row.itemView.findViewById(R.id.item_name)).getText().toString());
        assertNotNull(((ImageView) row.itemView.findViewById(R.id.item_img)).getDrawable());
    }

    @Test
    public void eachFolderOpensItsOwnScreen() {
        // Creation order sets the positions used below: 0 is the user folder, 1 the genre folder
        // and 2 the YouTube artist folder.
        folder("FOLDER_TYPE_USER", null, "Road", null);
        folder("FOLDER_TYPE_DATABASE", "genres", "Jazz", "g1");
        folder("FOLDER_TYPE_YOUTUBE", "artist", "Band", "ch1");
        open();
        assertEquals(FolderActivity.class.getName(), clickFolder(0).getComponent().getClassName());
        assertEquals(TopListActivity.class.getName(), clickFolder(1).getComponent().getClassName());
        Intent artist = clickFolder(2);
        assertEquals(NewArtistListActivity.class.getName(), artist.getComponent().getClassName());
        // The artist folder's unique_id becomes the id of the ArtistBean that is passed on.
        assertEquals("ch1", artist.<ArtistBean>getParcelableExtra("artist").getId());
    }

    @Test
    public void theDownloadsRowShowsOnlyWhenDownloadsWork() {
        // Turning downloads on alone is not enough, so the row stays gone.
        SuperSp.setDownloadEnable(RuntimeEnvironment.getApplication(), true);
        open();
        assertEquals(View.GONE, my.rlDownloadTask.getVisibility());
        // The flag is written to shared storage, so the second open, with a new host and fragment,
        // reads it and shows the row.
        SuperSp.setDownloadWork(host, true);
        open();
        assertEquals(View.VISIBLE, my.rlDownloadTask.getVisibility());
        assertEquals(DownloadActivity.class.getName(), click(my.rlDownloadTask).getComponent().getClassName());
        // The click started exactly one screen, leaving no other intent queued.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
