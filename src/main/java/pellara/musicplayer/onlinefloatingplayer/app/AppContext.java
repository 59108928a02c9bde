/*
 * Sets up process-wide services when the app process starts, and exposes two static accessors for
 * them: the application context and a greenDAO session. onCreate stores the context first, then
 * opens the local database, initialises the ad and base-app libraries, and finally configures the
 * NewPipe extractor and RxJava's global error handler. The static getters return null until
 * onCreate has run.
 */
package pellara.musicplayer.onlinefloatingplayer.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baselocalmusic.freeplayer.App;
import com.renlalin.lib_ads.AdsAppContext;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import pellara.musicplayer.onlinefloatingplayer.database.local.bean.DaoMaster;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.DaoSession;
import pellara.musicplayer.onlinefloatingplayer.download.custom.NewPipeSettings;
import pellara.musicplayer.onlinefloatingplayer.download.util.DownloaderImpl;
import pellara.musicplayer.onlinefloatingplayer.download.util.Localization;

import org.greenrobot.greendao.database.Database;
import org.schabi.newpipe.extractor.NewPipe;

public class AppContext extends Application {
    /**
     * Application context cached in onCreate; public and mutable, so any class can read it or
     * overwrite it.
     */
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before every other init step, so getAppContext already works inside the library
        // initialisers called below.
        mContext = getApplicationContext();
        //Init DB
        initGreenDao();
        //Init Ad
        AdsAppContext.Companion.initContext(this);
        //Init Base
        App.initApp(this);

        //Init extractor and download settings
        initDownloadSettings();
    }

    /**
     * Order matters: NewPipe settings are loaded first, then the extractor gets its downloader
     * plus the preferred localization and content country, and only then is Localization
     * initialised and the Rx handler installed.
     */
    private void initDownloadSettings() {
        NewPipeSettings.initSettings(this);
        NewPipe.init(DownloaderImpl.init(null),
                Localization.getPreferredLocalization(this),
                Localization.getPreferredContentCountry(this));
        Localization.init();
        configureRxJavaErrorHandler();
    }

    private void configureRxJavaErrorHandler() {
        // A global handler receives errors RxJava cannot deliver to a subscriber; once one is set,
        // those errors are passed here to be logged instead of going to RxJava's default handling,
        // which reports them to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull final Throwable throwable) {
                Log.e("AppContext","RxJavaPlugins.ErrorHandler called with -> : throwable = [" + throwable.getClass().getName() + "]", throwable);

                if (throwable instanceof UndeliverableException) {
                    // As UndeliverableException is a wrapper, get the cause of it to get the "real" exception
                    final Throwable cause = throwable.getCause();
                }
            }
        });
    }
    public static Context getAppContext() {
        return mContext;
    }
    /**
     * Single session created in initGreenDao and shared through getDaoSession; null before
     * onCreate.
     */
    private static DaoSession daoSession;

    private void initGreenDao() {
        // Opens, or creates, the database file named "music-db" and keeps one writable connection
        // for the session.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "music-db");
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    public static DaoSession getDaoSession() {
        // Clears the session's identity cache on every call, so entities loaded afterwards are
        // read from the database instead of reused from earlier queries.
        daoSession.clear();
        return daoSession;
    }
}
