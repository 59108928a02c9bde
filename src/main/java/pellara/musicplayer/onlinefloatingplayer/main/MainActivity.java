/*
 * Hosts the main screen. On creation it binds views, runs the Firestore config check, notification
 * scheduling and ad singletons, and starts a background key fetch. It then either builds the
 * four-page pager or, based on a stored JSON config parsed with Gson into ConfigBean, hands off to
 * LocalMainActivity once storage permission is held. Bottom navigation, back handling and the
 * pager share page indices 0 to 3, in the order of mFragments. On resume it may offer a rating
 * dialog.
 */
package pellara.musicplayer.onlinefloatingplayer.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baselocalmusic.freeplayer.ui.activities.LocalMainActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.renlalin.lib_ads.AdUtils;
import com.renlalin.lib_ads.applovin.MaxInterstitialAppOpenSingleton;
import com.renlalin.lib_ads.applovin.MaxInterstitialSingleton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import pellara.musicplayer.onlinefloatingplayer.activity.BaseActivity;
import pellara.musicplayer.onlinefloatingplayer.activity.Permission;
import pellara.musicplayer.onlinefloatingplayer.activity.SearchActivity;
import pellara.musicplayer.onlinefloatingplayer.activity.SettingActivity;
import pellara.musicplayer.onlinefloatingplayer.app.AppContext;
import pellara.musicplayer.onlinefloatingplayer.config.ConfigBean;
import pellara.musicplayer.onlinefloatingplayer.database.cloudstore.firebase.FirestoreUtil;
import pellara.musicplayer.onlinefloatingplayer.dialog.RateDialog;
import pellara.musicplayer.onlinefloatingplayer.download.util.ExtractorHelper;
import pellara.musicplayer.onlinefloatingplayer.fragment.MyFragment;
import pellara.musicplayer.onlinefloatingplayer.fragment.NewTopFragment;
import pellara.musicplayer.onlinefloatingplayer.home.FeaturedFragment;
import pellara.musicplayer.onlinefloatingplayer.net.NetConfig;
import pellara.musicplayer.onlinefloatingplayer.net.OkHttpUtil;
import pellara.musicplayer.onlinefloatingplayer.notification.NotiManager;
import pellara.musicplayer.onlinefloatingplayer.radio.RadioFragment;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;
import pellara.musicplayer.onlinefloatingplayer.util.Utils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.litepal.R;

public class MainActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.app_Layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.view_pager)
    ViewPager mVpMain;
    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationView mBottomNavigationBar;

    Context mContext;

    /**
     * Array position is the pager index: 0 top, 1 featured, 2 radio, 3 my. The navigation listener
     * and onBackPressed depend on this order. The array stays null when initFragment never runs.
     */
    Fragment[] mFragments;
    MyFragment mMyFragment;
    FeaturedFragment mFeaturedFragment;

    NewTopFragment mNewTopFragment;

    RadioFragment radioFragment;

    /**
     * Defaults used when no config string is stored; otherwise initDownload overwrites both from
     * ConfigBean.
     */
    private boolean downloadEnable = false;
    private int downloadDelayTime = 30;

    /**
     * Resets all four icons through refreshItemIcon, then switches the pager and gives the chosen
     * item its icon. Radio maps to page 2 and my to page 3, following mFragments order rather than
     * menu position. Returning true lets the bar show the item as selected; unknown ids return
     * false and leave the selection unchanged.
     */
    BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = item -> {
        refreshItemIcon();
        switch (item.getItemId()) {
            case R.id.nav_music:
                mVpMain.setCurrentItem(0);
                item.setIcon(getResources().getDrawable(2131231430));
                return true;
            case R.id.nav_explore:
                mVpMain.setCurrentItem(1);
                item.setIcon(getResources().getDrawable(2131231428));
                return true;
            case R.id.nav_my:
                mVpMain.setCurrentItem(3);
                item.setIcon(getResources().getDrawable(2131231479));
                return true;
            case R.id.nav_radio:
                mVpMain.setCurrentItem(2);
                item.setIcon(getResources().getDrawable(2131231507));
                return true;
            default:
                return false;
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(2131623941, menu);
        return true;
    }

    /**
     * The layout must be set and bound before initFragment or refreshItemIcon touch mToolBar,
     * mVpMain or the navigation bar. getKey is only started here and its result is not awaited.
     * When SuperSp.isFromFacebook is true, the config check is skipped and the pager is built
     * directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558446);
        ButterKnife.bind(this);
        mContext = this;
        FirestoreUtil.checkFireStoreConfig();
        NotiManager.createScheduleNotification(AppContext.getAppContext());

        MaxInterstitialSingleton.getInstance(this);
        MaxInterstitialAppOpenSingleton.Companion.getInstance(this);

        getKey();

        if (!SuperSp.isFromFacebook(this))
            initRealContent();
        else
            initFragment();

        // Runs on both paths, even after initRealContent has called finish, because finish does
        // not stop this method.
        initDownload();

    }

    /**
     * Reads the stored config JSON; an empty string does nothing here. When real_content is set,
     * it records setAppFromFb(true) and builds the pager. Otherwise LocalMainActivity replaces
     * this screen: at once if write access is held, or after the permission request, whose answer
     * arrives in onRequestPermissionsResult under code 4545.
     */
    private void initRealContent() {
        String firebasecfg = SuperSp.getFirebaseConfig(this);
        if (!firebasecfg.isEmpty()) {
            Gson gson = new Gson();
            ConfigBean configBean = gson.fromJson(firebasecfg, ConfigBean.class);
            if (configBean.isReal_content()) {
                SuperSp.setAppFromFb(AppContext.getAppContext(), true);
                initFragment();
            } else {
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 4545);
                } else {
                    startActivity(new Intent(this, LocalMainActivity.class));
                    finish();
                }
            }
        }
    }

    /**
     * Probes extraction only if an earlier run stored the download flag as enabled. Then it reads
     * the delay and enable values from config, which default to 30 and false. The enable value is
     * stored only when Utils.showDownloadOption accepts the delay; for example, with no config
     * stored and the delay of 30 accepted, false is written.
     */
    private void initDownload() {

        if (SuperSp.isDownloadEnable(this)) {
            checkdownloadfunction();
        }

        String config = SuperSp.getFirebaseConfig(this);

        if (!config.isEmpty()) {
            Gson gson = new Gson();
            ConfigBean configBean = gson.fromJson(config, ConfigBean.class);
            downloadDelayTime = configBean.getDownload_delay_time();
            downloadEnable = configBean.isDownload_enable();
        }
        if (Utils.showDownloadOption(this, downloadDelayTime)) {
            SuperSp.setDownloadEnable(this, downloadEnable);
        }

    }

    /**
     * The subscription is not kept, hence the lint suppression. Extraction of a fixed video URL
     * runs on the io scheduler and its result is delivered on the main thread, where success
     * stores setDownloadWork(true) and any error stores false.
     */
    @SuppressLint("CheckResult")
    private void checkdownloadfunction() {
        try {
            ExtractorHelper.getStreamInfo(0, "https://www.youtube.com/watch?v=O8rc8FNCHcU", false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(streamInfo -> {
                        Log.d("MainActivity", "download function work");
                        SuperSp.setDownloadWork(this, true);
                    }, error -> {
                        Log.d("MainActivity", "download function error happens");
                        SuperSp.setDownloadWork(this, false);
                    });
        } catch (Exception exception) {
            Log.d("MainActivity", "download function error happens");
            SuperSp.setDownloadWork(this, false);
        }
    }

    /**
     * Fetches a search results page and copies the INNERTUBE_API_KEY value into SuperSp. A failed
     * request or a page without the marker stores nothing, leaving whatever SuperSp already holds.
     */
    private void getKey() {
        OkHttpUtil.request(NetConfig.url("https://www.youtube.com/results?search_query=bad"), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String htmlcontent = response.body().string();
                    if (htmlcontent != null && !htmlcontent.isEmpty()) {
                        int posStart = htmlcontent.indexOf("\"INNERTUBE_API_KEY\"");
                        if (posStart < 0) {
                            return;
                        }
                        // Only the 200 characters from the marker are searched, capped at the page
                        // end. Example: for a window starting "INNERTUBE_API_KEY":"abc", the
                        // marker is 19 characters long, so :" is at 19, the value starts at 21,
                        // the first ", is at 24, and the key is abc.
                        String apiPart = htmlcontent.substring(posStart, Math.min(posStart + 200, htmlcontent.length()));
                        int colon = apiPart.indexOf(":\"");
                        int closingQuote = apiPart.indexOf("\",");
                        // Rejects a missing :" and a ", found before the value would start; a
                        // closing quote exactly at colon + 2 passes and yields an empty key.
                        if (colon < 0 || closingQuote < colon + 2) {
                            return;
                        }
                        String keystr = apiPart.substring(colon + 2, closingQuote);
                        SuperSp.setYoutubeApiKey(MainActivity.this, keystr);
                        Log.e("MainActy", " keystr saved");
                    }
                } else {
                    // Only this branch closes explicitly; on success, body().string() reads and
                    // closes the body.
                    response.close();
                }
            }
        });
    }

    /**
     * Must run after ButterKnife.bind. Menu clicks open search or settings. The adapter reads
     * mFragments on demand, so the array must be filled before setAdapter.
     */
    private void initFragment() {
        //Tool bar
        setSupportActionBar(mToolBar);
        mToolBar.setTitle(getString(R.string.app_name));
        mToolBar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_search:
                    startActivity(new Intent(MainActivity.this, SearchActivity.class));
                    return true;
                case R.id.menu_setting:
                    startActivity(new Intent(MainActivity.this, SettingActivity.class));
                    return true;
                default:
                    return false;
            }
        });
        //Bottom navigation Bar
        mBottomNavigationBar.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        //Build Fragment
        mNewTopFragment = new NewTopFragment();
        mMyFragment = MyFragment.newInstance();
        mFeaturedFragment = FeaturedFragment.newInstance();
        radioFragment = new RadioFragment();
        mFragments = new Fragment[]{
                mNewTopFragment, mFeaturedFragment, radioFragment, mMyFragment
        };
        getString(2131886968);
        getString(2131886966);
        getString(2131886974);
        getString(2131886973);
        //ViewPager
        mVpMain.setOffscreenPageLimit(4);
        mVpMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        });
    }

    /**
     * Closes the activity when the Permission request screen returns and
     * Permission.checkPermission still fails.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Permission.REQUEST_CODE && !Permission.checkPermission(this)) {
            finish();
        }
    }

    /**
     * Ignores requestCode and reacts only to the write-storage entry: granted opens
     * LocalMainActivity, denied finishes. Read-storage results are not examined.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(MainActivity.this, LocalMainActivity.class));
                finish();
            } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Without storage the local player cannot open, so the blank screen closes.
                finish();
            }
        }
    }

    /**
     * From any page other than 0, back returns to page 0 first; only from page 0 does it leave the
     * activity. This also holds before initFragment, since a pager with no adapter reports item 0.
     */
    @Override
    public void onBackPressed() {
        if (mVpMain.getCurrentItem() != 0) {
            mVpMain.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Does nothing once SuperSp reports the user has rated. Otherwise 12 * 60 * 60 * 1000 =
     * 43,200,000 ms, so the dialog can appear only twelve hours after first install, and then only
     * when AdUtils.INSTANCE.getRandomBoolean(30) returns true. The check repeats on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (SuperSp.isUserRated(this)){
            return;
        }
        long firstTime = Utils.getAppFirstInstallTime(this);
        long currentTime = System.currentTimeMillis();
        if (currentTime - firstTime >= 12 * 60 * 60 * 1000) {
            if (AdUtils.INSTANCE.getRandomBoolean(30)) {
                RateDialog rateDialog = RateDialog.newInstance();
                rateDialog.show(getSupportFragmentManager(), "dialog");
            }
        }

    }

    /**
     * Gives each of the four items a fixed icon before the listener sets the chosen one. The icon
     * ids here match the listener's for every item except explore. findItem returns null for an id
     * absent from the menu, so the menu must contain all four ids.
     */
    public void refreshItemIcon() {
        MenuItem nav_music = mBottomNavigationBar.getMenu().findItem(R.id.nav_music);
        MenuItem nav_explore = mBottomNavigationBar.getMenu().findItem(R.id.nav_explore);
        MenuItem nav_radio = mBottomNavigationBar.getMenu().findItem(R.id.nav_radio);
        MenuItem nav_my = mBottomNavigationBar.getMenu().findItem(R.id.nav_my);
        nav_music.setIcon(getResources().getDrawable(2131231430));
        nav_explore.setIcon(getResources().getDrawable(2131231505));
        nav_radio.setIcon(getResources().getDrawable(2131231507));

        nav_my.setIcon(getResources().getDrawable(2131231479));

    }
}
