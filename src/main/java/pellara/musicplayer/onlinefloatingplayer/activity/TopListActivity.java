/*
 * Shows one playlist screen. The intent carries either a PlaylistBean or a Folder, and onCreate
 * turns that into a single Folder. loadInfo then sets the toolbar title from the Folder and hosts
 * a TopListFragment built from its fields. The toolbar menu forwards play-in-order, shuffle and
 * save to that fragment, and save also stores the Folder through DBHelper. onCreate must resolve
 * mFolder before loadInfo reads it.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlalin.lib_ads.applovin.MaxListener;
import com.renlalin.lib_ads.applovin.MaxNativeBanner;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.Folder;
import pellara.musicplayer.onlinefloatingplayer.dialog.ToastUtil;
import pellara.musicplayer.onlinefloatingplayer.fragment.TopListFragment;
import pellara.musicplayer.onlinefloatingplayer.module.PlaylistBean;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;
import pellara.musicplayer.onlinefloatingplayer.util.CountryUtil;

public class TopListActivity extends BaseActivity {
    /**
     * Extra keys. Each actionStart overload sets only one of them, and onCreate rejects an intent
     * carrying both or neither.
     */
    private static String ARG_HOME_PLAYLIST = "ARG_HOME_PLAYLIST";
    private static String ARG_FOLDER = "ARG_FOLDER";

    @BindView(R.id.toolbar)
    Toolbar mGenresToolbar;

    /**
     * Kept after onCreate so loadInfo can hand its preloaded song list to the fragment. It is null
     * when the screen was opened with a Folder.
     */
    private PlaylistBean mArgPlaylistBean;
    /**
     * The one description of the playlist that every later step reads. It is replaced by the
     * Folder DBHelper returns when the user saves.
     */
    private Folder mFolder;
    /**
     * Set by loadInfo to either the new fragment or the one the FragmentManager restored. The play
     * and save menu actions do nothing while it is null.
     */
    TopListFragment mTopListFragment;

    @BindView(R.id.ad_container)
    LinearLayout mAdContainer;

    public TopListActivity() {
    }

    public static void actionStart(Context ctx, PlaylistBean playlistBean) {
        Intent intent = new Intent(ctx, TopListActivity.class);
        intent.putExtra(ARG_HOME_PLAYLIST, playlistBean);
        ctx.startActivity(intent);
    }

    public static void actionStart(Context ctx, Folder folder) {
        Intent intent = new Intent(ctx, TopListActivity.class);
        intent.putExtra(ARG_FOLDER, folder);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_activity_toplist);
        ButterKnife.bind(this);
        setSupportActionBar(mGenresToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        mArgPlaylistBean = getIntent().getParcelableExtra(ARG_HOME_PLAYLIST);
        Folder argFolder = getIntent().getParcelableExtra(ARG_FOLDER);
        // Exactly one extra must be present. A PlaylistBean is copied into a new
        // FOLDER_TYPE_DATABASE folder, and a Folder is used as given. Anything else shows an error
        // and closes the screen before loadInfo, which needs mFolder.
        if (mArgPlaylistBean != null && argFolder == null) {
            mFolder = new Folder();
            mFolder.setFolder_type("FOLDER_TYPE_DATABASE");
            mFolder.setFolder_name(mArgPlaylistBean.getTitle());
            mFolder.setUpdate_time(mArgPlaylistBean.getUpdate_date());
            mFolder.setCreate_time(mArgPlaylistBean.getCreate_date());
            mFolder.setThumbnail(mArgPlaylistBean.getThumbnail());
            mFolder.setUnique_id(mArgPlaylistBean.getId());
            mFolder.setDb_type(mArgPlaylistBean.getType());

            //mapping lại type để dùng cho DB
            if (mArgPlaylistBean.getType().equals("artist")) {
                mFolder.setDb_type("artist");
            } else if (mArgPlaylistBean.getType().equals("genres")) {
                mFolder.setDb_type("genres");
            } else if (mArgPlaylistBean.getType().equals("home_banner")) {
                mFolder.setDb_type("home_banner");
            } else if (mArgPlaylistBean.getType().equals("spotlight_square")) {
                // Only spotlight_square and top_country are renamed here, to spotlighton and
                // country_topvideo. Every other type, matched or not, keeps the value copied from
                // the bean above.
                mFolder.setDb_type("spotlighton");
            } else if (mArgPlaylistBean.getType().equals("top_country")) {
                mFolder.setDb_type("country_topvideo");
            } else if (mArgPlaylistBean.getType().equals("mood")) {
                mFolder.setDb_type("mood");
            } else if (mArgPlaylistBean.getType().equals("topcharts")) {
                mFolder.setDb_type("topcharts");
            }
            // Checked apart from the chain above. A search playlist becomes a FOLDER_TYPE_YOUTUBE
            // folder with db type search, overriding the folder type set earlier.
            if (mArgPlaylistBean.getType().equals("search")) {
                mFolder.setFolder_type("FOLDER_TYPE_YOUTUBE");
                mFolder.setDb_type("search");
            }

        } else if (argFolder != null && mArgPlaylistBean == null) {
            mFolder = argFolder;
        } else {
            ToastUtil.showMessage("Application Error");
            finish();
            return;
        }
        loadInfo();

        if (SuperSp.isFromFacebook(getApplicationContext())) {
            loadAd();
        }
    }

    private void loadAd() {
        new MaxNativeBanner().load(TopListActivity.this, "YOUR_MAX_NATIVE_BANNER_AD_UNIT_ID", mAdContainer, new MaxListener() {
            @Override
            public void success() {

            }

            @Override
            public void failed() {

            }

            @Override
            public void onAdClicked() {

            }
        });
    }

    public void loadInfo() {
        String title;
        // For country_topvideo folders the folder name is treated as a country code, and the
        // toolbar shows the name CountryUtil resolves. For example, a bean of type top_country
        // becomes country_topvideo, and its title is looked up this way.
        if ("country_topvideo".equals(mFolder.getDb_type())) {
            title = CountryUtil.getCountryNameByCode(mFolder.getFolder_name());
        } else {
            title = mFolder.getFolder_name();
        }
        mGenresToolbar.setTitle(title);

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored the fragment into the
        // container. A new one is added only when none is found; otherwise the existing one is
        // cast and reused, so no duplicate is added.
        Fragment fragment = fm.findFragmentById(R.id.genres_fragment_container);
        if (fragment == null) {
            PlaylistBean playlistBean = new PlaylistBean();
            playlistBean.setCreate_date(mFolder.getCreate_time());
            playlistBean.setUpdate_date(mFolder.getUpdate_time());
            playlistBean.setId(mFolder.getUnique_id());
            playlistBean.setThumbnail(mFolder.getThumbnail());
            playlistBean.setTitle(mFolder.getFolder_name());
            playlistBean.setType(mFolder.getDb_type());
            // The bean's song list is passed on only when it is non-null and non-empty, as with
            // the Today Hits list.
            if (mArgPlaylistBean != null && mArgPlaylistBean.getMusicBeanList() != null
                    && mArgPlaylistBean.getMusicBeanList().size() != 0) {
                playlistBean.setMusicBeanList(mArgPlaylistBean.getMusicBeanList());
            }

            fragment = mTopListFragment = TopListFragment.newInstance(playlistBean);
            // commitAllowingStateLoss lets the add go through even after the activity state was
            // saved, instead of throwing.
            fm.beginTransaction().add(R.id.genres_fragment_container, fragment)
                    .commitAllowingStateLoss();
        } else {
            mTopListFragment = (TopListFragment) fragment;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.play_all:
                if (mTopListFragment != null) {
                    mTopListFragment.playAllMusicOrder();
                }
                break;
            case R.id.play_all_shuffle:
                if (mTopListFragment != null) {
                    mTopListFragment.playAllMusicShuffle();
                }
                break;
            case R.id.action_save:
                if (mTopListFragment != null) {
                    // The Folder returned by DBHelper replaces mFolder before the fragment saves
                    // its songs, so later saves start from that returned Folder.
                    mFolder = DBHelper.createUserFolder(mFolder);
                    mTopListFragment.saveToMyMusic();
                }
        }
        // The superclass result is returned for every item, handled or not.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.music_menu_toplist, menu);
        menu.findItem(R.id.action_save);
        return true;
    }
}
