/*
 * Each session clones the master's DAO configs, so its identity scope belongs to it alone. It then
 * creates one DAO per entity and registers each under its entity class. That lets the generic
 * session methods find the right DAO for an object. clear empties only the identity caches.
 */
package pellara.musicplayer.onlinefloatingplayer.database.local.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO of each entity for a session (the form greenDAO's generator gives).
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig folderDaoConfig;
    private final DaoConfig searchRecordDaoConfig;
    private final DaoConfig videoCacheDaoConfig;

    private final FolderDao folderDao;
    private final SearchRecordDao searchRecordDao;
    private final VideoCacheDao videoCacheDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so two sessions never share a cache; the map entry must exist, as DaoMaster's
        // constructor registers it, or this throws NullPointerException.
        folderDaoConfig = daoConfigMap.get(FolderDao.class).clone();
        folderDaoConfig.initIdentityScope(type);

        searchRecordDaoConfig = daoConfigMap.get(SearchRecordDao.class).clone();
        searchRecordDaoConfig.initIdentityScope(type);

        videoCacheDaoConfig = daoConfigMap.get(VideoCacheDao.class).clone();
        videoCacheDaoConfig.initIdentityScope(type);

        // The DAOs get this session as their owner.
        folderDao = new FolderDao(folderDaoConfig, this);
        searchRecordDao = new SearchRecordDao(searchRecordDaoConfig, this);
        videoCacheDao = new VideoCacheDao(videoCacheDaoConfig, this);

        // Registering by entity class is what lets the session route an entity to its DAO.
        registerDao(Folder.class, folderDao);
        registerDao(SearchRecord.class, searchRecordDao);
        registerDao(VideoCache.class, videoCacheDao);
    }

    public void clear() {
        // This removes cached objects, not database rows; the next load reads the row from the
        // database again.
        folderDaoConfig.clearIdentityScope();
        searchRecordDaoConfig.clearIdentityScope();
        videoCacheDaoConfig.clearIdentityScope();
    }

    public FolderDao getFolderDao() {
        return folderDao;
    }

    public SearchRecordDao getSearchRecordDao() {
        return searchRecordDao;
    }

    public VideoCacheDao getVideoCacheDao() {
        return videoCacheDao;
    }
}
