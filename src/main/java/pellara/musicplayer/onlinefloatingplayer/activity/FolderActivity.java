/*
 * Lists the MusicBean entries stored for one Folder: actionStart passes the Folder as an extra,
 * and onCreate loads that folder's rows through DBHelper and hands a copy of them, with the
 * folder, to a FolderListFragment. The toolbar menu's play-in-order, shuffle and clean-all actions
 * are forwarded to that fragment. A native banner ad is loaded into the ad container only when
 * SuperSp.isFromFacebook returns true.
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

import java.util.ArrayList;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.Folder;
import pellara.musicplayer.onlinefloatingplayer.fragment.FolderListFragment;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;

public class FolderActivity extends BaseActivity {
    @BindView(R.id.act_genres_toolbar)
    Toolbar mGenresToolbar;
    /**
     * Folder received from the intent; its name picks the toolbar title, and it is passed to the
     * fragment.
     */
    Folder mFolder;
    List<MusicBean> mDataList;
    /**
     * Set in onCreate either to a new fragment or to the one restored after recreation, so menu
     * actions reach whichever fragment is showing; it stays null if the intent branch is skipped.
     */
    FolderListFragment mFolderListFragment;
    @BindView(R.id.ad_container)
    LinearLayout adContainer;
    public static void actionStart(Context context, Folder folder) {
        Intent intent = new Intent(context, FolderActivity.class);
        intent.putExtra("FOLDER_NAME", folder);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genres);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            mFolder = getIntent().getParcelableExtra("FOLDER_NAME");
            mDataList = DBHelper.getVideoByFolder(mFolder);
            setSupportActionBar(mGenresToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The folder named History gets the localized menu_history string as its title, and
            // any other folder shows its stored name.
            if ("History".equals(mFolder.getFolder_name())) {
                mGenresToolbar.setTitle(getString(R.string.menu_history));
            } else {
                mGenresToolbar.setTitle(mFolder.getFolder_name());
            }
            FragmentManager fm = getSupportFragmentManager();
            Fragment myfragment = fm.findFragmentById(R.id.fragment_container);
            if (myfragment == null) {
                // A fresh ArrayList copy of the rows is passed, so the fragment gets its own list
                // object, separate from mDataList.
                mFolderListFragment = FolderListFragment.newInstance(new ArrayList<>(mDataList), mFolder);
                // commitAllowingStateLoss lets the add go through even if the activity state has
                // already been saved, at the cost of the transaction possibly being lost on
                // restore.
                fm.beginTransaction().add(R.id.fragment_container, mFolderListFragment).commitAllowingStateLoss();
            } else {
                mFolderListFragment = (FolderListFragment) myfragment;
            }
        }

        if (SuperSp.isFromFacebook(getApplicationContext())){
            loadAd();
        }
    }

    private void loadAd() {
        MaxNativeBanner maxNativeBanner = new MaxNativeBanner();
        // The listener's callbacks are empty, so success, failure and clicks change nothing on
        // this screen.
        maxNativeBanner.load(this,"YOUR_MAX_AD_UNIT_ID",adContainer, new MaxListener() {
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_play_all_order:
                // Each fragment action is guarded by a null check because mFolderListFragment is
                // only assigned inside the intent branch of onCreate.
                if (mFolderListFragment != null){
                    mFolderListFragment.playAllMusicOrder();
                }
                break;
            case R.id.action_play_all_shuffle:
                if (mFolderListFragment != null){
                    mFolderListFragment.playAllMusicShuffle();
                }
                break;
            case R.id.action_clean_all:
                if (mFolderListFragment != null){
                    mFolderListFragment.cleanAllItem();
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu_history items show.
        getMenuInflater().inflate(R.menu.menu_history, menu);
        return true;
    }
}
