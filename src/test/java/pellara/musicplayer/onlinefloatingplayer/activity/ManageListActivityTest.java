/*
 * Each test seeds the local database through DBHelper before ManageListActivity is built: one
 * favourite song, a user folder "Road" holding one song, and a database folder "Jazz". The list
 * shows Road at position 0 and Jazz at position 1. managed() reads DBHelper.getFoldersToManage()
 * so that each action is checked against stored data as well as the views. The expected "[Trip,
 * Jazz]" shows that the favourite song adds no entry to that list.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.Folder;

/** Folder management: rename and delete through ManageListActivity. */
@RunWith(RobolectricTestRunner.class)
public class ManageListActivityTest {
    private Folder road, saved;
    private ManageListActivity activity;

    /**
     * Builds a folder whose unique id equals its name, with db type "genres". It returns what
     * createUserFolder gives back, and tests later pass that object to saveToFolder and
     * getVideoByFolder.
     */
    private static Folder folder(String type, String name) {
        Folder f = new Folder();
        f.setFolder_type(type);
        f.setDb_type("genres");
        f.setFolder_name(name);
        f.setUnique_id(name);
        return DBHelper.createUserFolder(f);
    }

    @Before
    public void setUp() {
        // The favourite is saved first; the rename test later tries "Favorites ♥" and expects that
        // name to be refused as taken.
        DBHelper.saveToFavorite(FolderActivityTest.music("f"));
        road = folder("FOLDER_TYPE_USER", "Road");
        saved = folder("FOLDER_TYPE_DATABASE", "Jazz");
        DBHelper.saveToFolder(FolderActivityTest.music("a"), road);
        activity = Robolectric.buildActivity(ManageListActivity.class).setup().get();
    }

    /**
     * Lays the list out at a fixed 480 by 1600 so view holders exist for the seeded rows, then
     * returns the requested child view of one row.
     */
    private View row(int position, int id) {
        RecyclerView rv = activity.findViewById(R.id.rv_content);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private List<String> managed() {
        List<String> names = new ArrayList<>();
        for (Folder f : DBHelper.getFoldersToManage()) names.add(f.getFolder_name());
        return names;
    }

    /**
     * Opens the rename dialog and types into the first child of the appcompat custom panel, so the
     * dialog's EditText must sit there. It then confirms and idles the looper so the list refresh
     * has run.
     */
    private void rename(int position, String name) {
        row(position, R.id.btn_rename).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup custom = dialog.findViewById(androidx.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void renameChangesAUserFolderAndRefusesATakenName() {
        assertEquals("Road", ((TextView) row(0, R.id.item_name)).getText().toString());
        // Saved playlists keep their source's name.
        assertEquals(View.GONE, row(1, R.id.btn_rename).getVisibility());

        // A taken name shows the my_name_taken toast and leaves the folder unchanged. "Trip" then
        // succeeds, and the road reference still finds its one song afterwards.
        rename(0, "Favorites ♥");
        assertEquals(activity.getString(R.string.my_name_taken), ShadowToast.getTextOfLatestToast());
        rename(0, "Trip");
        assertEquals("[Trip, Jazz]", managed().toString());
        assertEquals("Trip", ((TextView) row(0, R.id.item_name)).getText().toString());
        assertEquals(1, DBHelper.getVideoByFolder(road).size());
    }

    @Test
    public void deleteRemovesTheFolderAndItsSongs() {
        // No confirmation step is needed. After deletion Jazz moves up to position 0, and Road's
        // song is gone along with the folder.
        row(0, R.id.btn_delete).performClick();
        assertEquals("[Jazz]", managed().toString());
        assertTrue(DBHelper.getVideoByFolder(road).isEmpty());
        assertEquals("Jazz", ((TextView) row(0, R.id.item_name)).getText().toString());
    }

}
