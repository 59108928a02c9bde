/*
 * Static helpers over the greenDAO session from AppContext, covering folders, video entries and
 * search records. A video entry is a VideoCache row tied to a folder by MFolderId and identified
 * by MVideoId. Saving turns a MusicBean into a VideoCache, and every read turns rows back into
 * MusicBeans. The History and Favorites ♥ user folders are found by their fixed names and created
 * the first time they are needed, so the get, save and delete helpers for them also work on an
 * empty database.
 */
package pellara.musicplayer.onlinefloatingplayer.database.local;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import pellara.musicplayer.onlinefloatingplayer.app.AppContext;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.Folder;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.FolderDao;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.SearchRecord;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.SearchRecordDao;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.VideoCache;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.VideoCacheDao;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;

import org.greenrobot.greendao.query.QueryBuilder;

//数据库辅助类
public class DBHelper {

    /**
     * Inserts the folder, or reuses/updates a stored match of the same type.
     *
     * @return the stored folder, or null for an unknown folder type
     */
    public static Folder createUserFolder(Folder folder) {
        // The folder type must be non-null, because equals is called on it. User folders are
        // matched by name within the user type.
        if (folder.getFolder_type().equals("FOLDER_TYPE_USER")) {
            FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
            Folder existFolder = null;
            QueryBuilder<Folder> queryBuilder = folderDao.queryBuilder();
            queryBuilder.where(FolderDao.Properties.Folder_name.eq(folder.getFolder_name()),
                    FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_USER"));
            // unique() returns null when no row matches and throws when several rows match, so two
            // user folders with the same name would make this call fail.
            existFolder = queryBuilder.unique();
            if (existFolder == null) {
                folder.setID(UUID.randomUUID().toString());
                folderDao.insert(folder);
            } else {
                // The stored row wins and the caller's fields are dropped: a new thumbnail on a
                // folder with an existing name is not saved here.
                folder = existFolder;
            }
            return folder;
        } else if (folder.getFolder_type().equals("FOLDER_TYPE_DATABASE")) {
            FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
            Folder existFolder = null;
            QueryBuilder<Folder> queryBuilder = folderDao.queryBuilder();
            // For a db_type of spotlighton or mood, the folder is identified by unique_id; any
            // other db_type is matched by folder name. db_type must be non-null.
            if (folder.getDb_type().equals("spotlighton")
                    || folder.getDb_type().equals("mood")) {
                queryBuilder.where(FolderDao.Properties.Unique_id.eq(folder.getUnique_id()),
                        FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_DATABASE"));
                existFolder = queryBuilder.unique();
            } else {
                queryBuilder.where(FolderDao.Properties.Folder_name.eq(folder.getFolder_name()),
                        FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_DATABASE"));
                existFolder = queryBuilder.unique();
            }
            if (existFolder == null) {
                folder.setID(UUID.randomUUID().toString());
                folderDao.insert(folder);
            } else {
                // Copying the stored ID onto the passed folder makes update overwrite the stored
                // row with the caller's values, unlike the user branch, which keeps the stored
                // row.
                folder.setID(existFolder.getID());
                folderDao.update(folder);
            }
            return folder;
        }
        else if(folder.getFolder_type().equals("FOLDER_TYPE_YOUTUBE")) {
            FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
            Folder existFolder = null;
            QueryBuilder<Folder> queryBuilder = folderDao.queryBuilder();
            // YouTube folders are identified by unique_id, with the same insert-or-overwrite
            // handling as the database branch.
            queryBuilder.where(FolderDao.Properties.Unique_id.eq(folder.getUnique_id()),
                    FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_YOUTUBE"));
            existFolder = queryBuilder.unique();
            if (existFolder == null) {
                folder.setID(UUID.randomUUID().toString());
                folderDao.insert(folder);
            } else {
                folder.setID(existFolder.getID());
                folderDao.update(folder);
            }
            return folder;
        }
        // Any other folder type writes nothing to the database.
        return null;
    }

    private static Folder createFavoriteFolder() {
        Folder folder = new Folder();
        // This ID never reaches the database: createUserFolder either gives the folder a new UUID
        // before inserting it or returns the stored folder instead.
        folder.setID(UUID.randomUUID().toString());
        folder.setFolder_name("Favorites ♥");
        // Timestamps are stored as decimal strings of epoch milliseconds.
        folder.setCreate_time(System.currentTimeMillis() + "");
        folder.setUpdate_time(System.currentTimeMillis() + "");
        folder.setFolder_type("FOLDER_TYPE_USER");
        return createUserFolder(folder);
    }

    private static Folder createHistoryFolder() {
        Folder folder = new Folder();
        folder.setID(UUID.randomUUID().toString());
        // Must match the name that getHistoryFolder queries, or every lookup would miss and create
        // another folder.
        folder.setFolder_name("History");
        folder.setCreate_time(System.currentTimeMillis() + "");
        folder.setUpdate_time(System.currentTimeMillis() + "");
        folder.setFolder_type("FOLDER_TYPE_USER");
        return createUserFolder(folder);
    }

    // 以下是视频的增删改查操作
    public static void saveToFolder(MusicBean musicBean, Folder folder) {
        VideoCacheDao videoCacheDao = AppContext.getDaoSession().getVideoCacheDao();
        VideoCache videoCache = new VideoCache(musicBean);
        // This path never adds a second entry for the same folder ID and video id; saving a video
        // again only refreshes the thumbnail.
        QueryBuilder queryBuilder = videoCacheDao.queryBuilder();
        queryBuilder.where(VideoCacheDao.Properties.MFolderId.eq(folder.getID()),
                VideoCacheDao.Properties.MVideoId.eq(videoCache.getMVideoId()));
        VideoCache queryUnique = (VideoCache) queryBuilder.unique();
        if (queryUnique == null) {
            videoCache.setMFolderId(folder.getID());
            videoCacheDao.insert(videoCache);
        }
        // The thumbnail is refreshed even when the video was already present, so the folder shows
        // the thumbnail of the most recently saved video.
        folder.setThumbnail(musicBean.getThumbnails());
        updateFolder(folder);
    }

    public static void updateFolder(Folder folder) {
        // A folder without an ID is skipped, because update finds the row by its key.
        if (folder.getID() != null) {
            FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
            folderDao.update(folder);
        }
    }

    public static void saveToHistory(MusicBean musicBean) {
        // getHistoryFolder creates the History folder if it does not exist yet, so this call works
        // on an empty database.
        saveToFolder(musicBean, getHistoryFolder());
    }

    public static void saveToFavorite(MusicBean musicBean) {
        saveToFolder(musicBean, getFavoriteFolder());
    }

    public static void deleteFolder(Folder folder) {
        FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
        // Entries are removed before the folder row. deleteAllVideo acts only on user-type
        // folders, so entries of other folder types stay in the video table.
        deleteAllVideo(folder);
        folderDao.deleteByKey(folder.getID());
    }

    public static void deleteVideoFromFolder(MusicBean musicBean, Folder folder) {
        VideoCacheDao videoCacheDao = AppContext.getDaoSession().getVideoCacheDao();
        QueryBuilder queryBuilder = videoCacheDao.queryBuilder();
        queryBuilder.where(VideoCacheDao.Properties.MFolderId.eq(folder.getID()),
                VideoCacheDao.Properties.MVideoId.eq(musicBean.getVideoId()));
        VideoCache queryUnique = (VideoCache) queryBuilder.unique();
        if (queryUnique != null)
            videoCacheDao.delete(queryUnique);
    }

    public static void deleteFromFavorite(MusicBean video) {
        deleteVideoFromFolder(video, getFavoriteFolder());
    }

    public static void deleteAllVideo(Folder folder) {
        if (folder.getFolder_type().equals("FOLDER_TYPE_USER")) {
            VideoCacheDao videoCacheDao = AppContext.getDaoSession().getVideoCacheDao();
            QueryBuilder queryBuilder = videoCacheDao.queryBuilder();
            queryBuilder.where(VideoCacheDao.Properties.MFolderId.eq(folder.getID()));
            // deleteInTx removes the whole list in one transaction; an empty list deletes nothing.
            List<VideoCache> query = queryBuilder.list();
            videoCacheDao.deleteInTx(query);
        }
    }

    public static Folder getHistoryFolder() {
        FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
        QueryBuilder<Folder> queryBuilder = folderDao.queryBuilder();
        // The name and type must match the ones createHistoryFolder sets; otherwise every call
        // would create another History folder.
        queryBuilder.where(FolderDao.Properties.Folder_name.eq("History"),
                FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_USER"));
        Folder historyFolder = queryBuilder.unique();
        if (historyFolder == null)
            historyFolder = createHistoryFolder();
        return historyFolder;
    }

    public static Folder getFavoriteFolder() {
        FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
        QueryBuilder<Folder> queryBuilder = folderDao.queryBuilder();
        // The name must match the one createFavoriteFolder sets, heart symbol included, or each
        // call would create another Favorites folder.
        queryBuilder.where(FolderDao.Properties.Folder_name.eq("Favorites ♥"),
                FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_USER"));
        Folder favoriteFolder = queryBuilder.unique();
        if (favoriteFolder == null)
            favoriteFolder = createFavoriteFolder();
        return favoriteFolder;
    }

    public static List<MusicBean> getVideoByFolder(Folder folder) {
        VideoCacheDao videoCacheDao = AppContext.getDaoSession().getVideoCacheDao();
        QueryBuilder queryBuilder = videoCacheDao.queryBuilder();
        queryBuilder.where(VideoCacheDao.Properties.MFolderId.eq(folder.getID()));
        List<VideoCache> videoCaches = queryBuilder.list();
        // Returns an empty list, not null, when the folder has no entries; the order is whatever
        // the query returns.
        List<MusicBean> musicBeans = new ArrayList<>();
        if (videoCaches != null) {
            for (int i = 0; i < videoCaches.size(); i++) {
                musicBeans.add(new MusicBean(videoCaches.get(i)));
            }
        }
        return musicBeans;
    }

    public static List<Folder> getFoldersToAddMusic() {
        FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
        QueryBuilder<Folder> queryBuilder = folderDao.queryBuilder();
        // Only user-type folders are returned, and History is the only one left out, so Favorites
        // ♥ is included.
        queryBuilder.where(FolderDao.Properties.Folder_name.notEq("History"),
                FolderDao.Properties.Folder_type.eq("FOLDER_TYPE_USER"));
        return queryBuilder.list();
    }

    public static List<Folder> getFoldersToManage() {
        FolderDao folderDao = AppContext.getDaoSession().getFolderDao();
        QueryBuilder<Folder> queryBuilder = folderDao.queryBuilder();
        // There is no type filter here, so database and YouTube folders are listed along with the
        // user folders that remain after excluding the two built-in names.
        queryBuilder.where(FolderDao.Properties.Folder_name.notIn("Favorites ♥", "History"));
        return queryBuilder.list();
    }

    public static MusicBean getLastMusicFromFolder(Folder folder) {
        VideoCacheDao videoCacheDao = AppContext.getDaoSession().getVideoCacheDao();
        QueryBuilder queryBuilder = videoCacheDao.queryBuilder();
        queryBuilder.where(VideoCacheDao.Properties.MFolderId.eq(folder.getID()));
        List<VideoCache> videoCaches = queryBuilder.list();
        if (videoCaches != null && videoCaches.size() != 0) {
            // With no ordering set, this is simply the last row the query returns; the method
            // returns null when the folder is empty.
            return new MusicBean(videoCaches.get(videoCaches.size() - 1));
        }
        return null;
    }

    public static boolean isFavoriteVideo(MusicBean videoDetailInfo) {
        VideoCacheDao videoCacheDao = AppContext.getDaoSession().getVideoCacheDao();
        QueryBuilder queryBuilder = videoCacheDao.queryBuilder();
        // getFavoriteFolder may create the Favorites folder as a side effect of this check.
        queryBuilder.where(VideoCacheDao.Properties.MFolderId.eq(getFavoriteFolder().getID()),
                VideoCacheDao.Properties.MVideoId.eq(videoDetailInfo.getVideoId()));
        VideoCache queryUnique = (VideoCache) queryBuilder.unique();
        if (queryUnique != null)
            return true;
        else
            return false;
    }

    public static List<SearchRecord> getAllSearchRecords() {
        SearchRecordDao queryRecordDao = AppContext.getDaoSession().getSearchRecordDao();
        return queryRecordDao.loadAll();
    }

    public static void saveSearchRecord(String query) {
        SearchRecordDao queryRecordDao = AppContext.getDaoSession().getSearchRecordDao();
        // The record is deleted by its query string elsewhere, so the query acts as its key;
        // repeating a search replaces the old record instead of adding a second one.
        queryRecordDao.insertOrReplace(new SearchRecord(query));
    }

    public static void deleteSearchRecord(String query) {
        SearchRecordDao queryRecordDao = AppContext.getDaoSession().getSearchRecordDao();
        queryRecordDao.deleteByKey(query);
    }

    public static void deleteAllSearchRecords() {
        SearchRecordDao queryRecordDao = AppContext.getDaoSession().getSearchRecordDao();
        queryRecordDao.deleteAll();
    }

    public static MusicBean getRandomFromHistory() {
        Folder folder = getHistoryFolder();
        VideoCacheDao videoCacheDao = AppContext.getDaoSession().getVideoCacheDao();
        QueryBuilder queryBuilder = videoCacheDao.queryBuilder();
        queryBuilder.where(VideoCacheDao.Properties.MFolderId.eq(folder.getID()));
        List<VideoCache> videoCaches = queryBuilder.list();
        if (videoCaches != null && videoCaches.size() != 0) {
            Random random = new Random();
            // nextInt(size) gives 0 to size-1, for example 0 to 4 for five entries; an empty
            // History folder returns null instead.
            int index = random.nextInt(videoCaches.size());
            return new MusicBean(videoCaches.get(index));
        }
        return null;
    }
}
