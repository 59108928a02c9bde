/*
 * Exercises DBHelper's static methods on the app's database session. It covers how
 * createUserFolder matches each folder type, the History and Favorites folders and which lists
 * include them, saving and deleting videos per folder together with the folder cover, and search
 * records keyed by their query text. The exact counts asserted assume each test starts with an
 * empty database.
 */
package pellara.musicplayer.onlinefloatingplayer.database.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.database.local.bean.Folder;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.SearchRecord;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;

/** DBHelper on the app's own greenDAO session (AppContext creates "music-db"). */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    /**
     * Builds a Folder that is not yet saved; createUserFolder then decides whether to insert a new
     * row or return a matching one.
     */
    private static Folder folder(String type, String dbType, String name, String uniqueId) {
        Folder f = new Folder();
        f.setFolder_type(type);
        f.setDb_type(dbType);
        f.setFolder_name(name);
        f.setUnique_id(uniqueId);
        return f;
    }

    private static MusicBean music(String id, String thumb) {
        MusicBean m = new MusicBean();
        m.setVideoId(id);
        m.setTitle("title " + id);
        m.setThumbnails(thumb);
        return m;
    }

    private static List<String> names(List<Folder> folders) {
        List<String> names = new ArrayList<>();
        for (Folder f : folders) names.add(f.getFolder_name());
        return names;
    }

    @Test
    public void createUserFolderMatchesEachTypeOnItsKey() {
        // User folders match on name and keep the stored row unchanged.
        Folder mine = DBHelper.createUserFolder(folder("FOLDER_TYPE_USER", null, "Road", null));
        // The "x" unique_id in the second call is not stored, because the match is made on the
        // name.
        Folder again = DBHelper.createUserFolder(folder("FOLDER_TYPE_USER", null, "Road", "x"));
        assertEquals(mine.getID(), again.getID());
        assertNull(again.getUnique_id());

        // spotlighton/mood match on unique_id, so equal names give two rows.
        Folder s1 = DBHelper.createUserFolder(folder("FOLDER_TYPE_DATABASE", "spotlighton", "Chill", "u1"));
        Folder s2 = DBHelper.createUserFolder(folder("FOLDER_TYPE_DATABASE", "spotlighton", "Chill", "u2"));
        assertNotEquals(s1.getID(), s2.getID());
        // Other database folders match on name and are overwritten in place.
        Folder g1 = DBHelper.createUserFolder(folder("FOLDER_TYPE_DATABASE", "genres", "Jazz", "a"));
        Folder g2 = DBHelper.createUserFolder(folder("FOLDER_TYPE_DATABASE", "genres", "Jazz", "b"));
        assertEquals(g1.getID(), g2.getID());

        // YouTube folders match on unique_id, so a rename updates the same row.
        Folder y1 = DBHelper.createUserFolder(folder("FOLDER_TYPE_YOUTUBE", "search", "Old", "pl"));
        Folder y2 = DBHelper.createUserFolder(folder("FOLDER_TYPE_YOUTUBE", "search", "New", "pl"));
        assertEquals(y1.getID(), y2.getID());

        // An unknown folder type gets null back and saves nothing, so "Road" still appears only
        // once below.
        assertNull(DBHelper.createUserFolder(folder("OTHER", null, "Road", null)));
        // Sorting removes any dependence on row order. The five names are the two Chill rows, one
        // Jazz row, the renamed New row, with Old gone, and Road once.
        List<String> managed = names(DBHelper.getFoldersToManage());
        Collections.sort(managed);
        assertEquals("[Chill, Chill, Jazz, New, Road]", managed.toString());
    }

    @Test
    public void historyAndFavoritesAreCreatedOnceAndListedApart() {
        // The first calls create the two folders, and the repeated calls must return rows with the
        // same IDs.
        Folder history = DBHelper.getHistoryFolder();
        Folder favorites = DBHelper.getFavoriteFolder();
        assertEquals(history.getID(), DBHelper.getHistoryFolder().getID());
        assertEquals(favorites.getID(), DBHelper.getFavoriteFolder().getID());
        DBHelper.createUserFolder(folder("FOLDER_TYPE_USER", null, "Mine", null));

        // The add-music list includes Favorites and user folders but not History, while the manage
        // list leaves out both built-in folders.
        List<String> toAdd = names(DBHelper.getFoldersToAddMusic());
        assertTrue(toAdd.contains("Favorites ♥"));
        assertTrue(toAdd.contains("Mine"));
        assertFalse(toAdd.contains("History"));
        assertEquals("[Mine]", names(DBHelper.getFoldersToManage()).toString());
    }

    @Test
    public void saveAndDeleteVideosPerFolder() {
        Folder a = DBHelper.createUserFolder(folder("FOLDER_TYPE_USER", null, "A", null));
        Folder b = DBHelper.createUserFolder(folder("FOLDER_TYPE_USER", null, "B", null));
        // v1 is saved into A twice with different thumbnails, but A still ends up with one v1 row.
        DBHelper.saveToFolder(music("v1", "t1"), a);
        DBHelper.saveToFolder(music("v1", "t1b"), a);
        DBHelper.saveToFolder(music("v2", "t2"), a);
        DBHelper.saveToFolder(music("v1", "t1"), b);

        List<MusicBean> inA = DBHelper.getVideoByFolder(a);
        // A holds v1 and v2, with v1 first.
        assertEquals(2, inA.size());
        assertEquals("title v1", inA.get(0).getTitle());
        // Folder B keeps its own copy of v1, separate from A.
        assertEquals(1, DBHelper.getVideoByFolder(b).size());
        // The stored folder shows the last saved video's thumbnail.
        for (Folder f : DBHelper.getFoldersToManage()) {
            if (f.getID().equals(a.getID())) assertEquals("t2", f.getThumbnail());
        }

        // Deleting matches on the video id even though the thumbnail is null, and only within
        // folder a; an id that is not present changes nothing.
        DBHelper.deleteVideoFromFolder(music("v1", null), a);
        DBHelper.deleteVideoFromFolder(music("absent", null), a);
        assertEquals("v2", DBHelper.getVideoByFolder(a).get(0).getVideoId());
        assertEquals(1, DBHelper.getVideoByFolder(a).size());
        assertEquals(1, DBHelper.getVideoByFolder(b).size());
    }

    @Test
    public void searchRecordsAreKeyedByQuery() {
        // Saving "rock" a second time does not add a row, which leaves two records.
        DBHelper.saveSearchRecord("rock");
        DBHelper.saveSearchRecord("jazz");
        DBHelper.saveSearchRecord("rock");
        List<SearchRecord> records = DBHelper.getAllSearchRecords();
        assertEquals(2, records.size());

        DBHelper.deleteSearchRecord("rock");
        // Deleting a query that was never saved is a no-op, so jazz is the only record left.
        DBHelper.deleteSearchRecord("never");
        assertEquals("jazz", DBHelper.getAllSearchRecords().get(0).getRecord());
        DBHelper.deleteAllSearchRecords();
        assertTrue(DBHelper.getAllSearchRecords().isEmpty());
    }
}
