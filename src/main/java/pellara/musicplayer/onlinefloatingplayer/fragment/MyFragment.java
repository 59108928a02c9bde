/*
 * Builds the personal library page: fixed entries for recent, favorite and local music and for
 * download tasks, plus a list of stored folders reloaded from the database on every onResume.
 * Tapping a folder opens an artist page, a user folder page or a top-list page, depending on its
 * type fields. The download entry is shown only when both download flags in SuperSp are on, and an
 * FBEvent posted on EventBus can reveal it later. Each fixed entry tap starts its screen and then
 * may show an interstitial ad.
 */
package pellara.musicplayer.onlinefloatingplayer.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlalin.lib_ads.AdUtils;
import com.renlalin.lib_ads.applovin.MaxInterstitialSingleton;

import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.activity.FolderActivity;
import pellara.musicplayer.onlinefloatingplayer.activity.ManageListActivity;
import pellara.musicplayer.onlinefloatingplayer.activity.NewArtistListActivity;
import pellara.musicplayer.onlinefloatingplayer.activity.TopListActivity;
import pellara.musicplayer.onlinefloatingplayer.adapter.FolderAdapter;
import pellara.musicplayer.onlinefloatingplayer.bus.FBEvent;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.Folder;
import pellara.musicplayer.onlinefloatingplayer.dialog.CreateFolderDialog;
import pellara.musicplayer.onlinefloatingplayer.dialog.IDialogInterface;
import pellara.musicplayer.onlinefloatingplayer.download.custom.DownloadActivity;
import pellara.musicplayer.onlinefloatingplayer.download.custom.DownloadUtil;
import pellara.musicplayer.onlinefloatingplayer.module.ArtistBean;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends Fragment {

    @BindView(R.id.rl_recently)
    View mRlRecently;
    @BindView(R.id.rl_my_favorite)
    View mRlMyFavorite;
    @BindView(R.id.rl_local_music)
    View mLocalMusic;
    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;
    @BindView(R.id.rl_create_folder)
    RelativeLayout mRlCreateFolder;
    @BindView(R.id.btn_edit)
    TextView mBtnEdit;
    @BindView(R.id.ad_container)
    LinearLayout mAdContainer;
    /**
     * Folders from DBHelper.getFoldersToManage, replaced on each loadAllData call.
     */
    List<Folder> mFolderList;
    @BindView(R.id.rl_download_task)
    RelativeLayout rlDownloadTask;
    FolderAdapter mFolderAdapter;
    @BindView(R.id.lll)
    ImageView ivRecentlyIcon;
    @BindView(R.id.dddd)
    ImageView ivFavoriteIcon;
    @BindView(R.id.ssss)
    ImageView ivLocalMusicIcon;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yt_my, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events reach this fragment only
        // while its view exists.
        EventBus.getDefault().register(this);

        if (SuperSp.isDownloadEnable(getContext()) && SuperSp.isDownloadWork(requireActivity())) {
            rlDownloadTask.setVisibility(View.VISIBLE);
        } else
            rlDownloadTask.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // If unregistering fails, the error is printed and swallowed so view teardown continues.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void countryNotice(FBEvent event) {
        // This handler only makes the download row visible; it never hides it again.
        if (SuperSp.isDownloadEnable(getContext()) && SuperSp.isDownloadWork(requireActivity())) {
            rlDownloadTask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up folder changes made while another screen was in
        // front.
        loadAllData();
        setDefaultPic();
    }

    /**
     * Converts dp to pixels with the system density and rounds half up: at density 2.625, 25dp
     * gives 65.625 + 0.5 = 66.125, which is cast to 66 px.
     */
    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Sets the three entry icons to a 25dp square; each view's layout params are changed in place
     * and then set back so the view lays out again.
     */
    public void setDefaultPic() {
        int px = dp2px(25);
        ViewGroup.LayoutParams params = ivRecentlyIcon.getLayoutParams();
        params.height = px;
        params.width = px;
        ivRecentlyIcon.setLayoutParams(params);


        ViewGroup.LayoutParams params2 = ivFavoriteIcon.getLayoutParams();
        params2.height = px;
        params2.width = px;
        ivFavoriteIcon.setLayoutParams(params2);

        ViewGroup.LayoutParams params3 = ivLocalMusicIcon.getLayoutParams();
        params3.height = px;
        params3.width = px;
        ivLocalMusicIcon.setLayoutParams(params3);
    }

    void loadAllData() {
        mFolderList = DBHelper.getFoldersToManage();
        // A new adapter is built on every call, so each reload rebinds the RecyclerView with fresh
        // data.
        mFolderAdapter = new FolderAdapter(getContext(), mFolderList, mRvPlaylist, new FolderAdapter.IFolderListener() {
            @Override
            public void onFolderItemClick(Folder folder) {
                // A db_type of artist is checked first and takes precedence over folder_type;
                // other folders open FolderActivity when folder_type is FOLDER_TYPE_USER and
                // TopListActivity otherwise.
                if ("artist".equals(folder.getDb_type())) {
                    ArtistBean artistBean = new ArtistBean();
                    artistBean.setTitle(folder.getFolder_name());
                    artistBean.setId(folder.getUnique_id());
                    artistBean.setThumbnail(folder.getThumbnail());
                    // The artist page is built from the folder's name, unique id and thumbnail.
                    NewArtistListActivity.actionStart(artistBean, getContext());
                } else if ("FOLDER_TYPE_USER".equals(folder.getFolder_type())){
                    FolderActivity.actionStart(getContext(), folder);
                } else
                    TopListActivity.actionStart(getContext(), folder);
            }
        });
        mRvPlaylist.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvPlaylist.setAdapter(mFolderAdapter);
    }

    @OnClick(R.id.rl_local_music)
    public void onLocalMusic() {
        DownloadUtil.startLocalMusic(getActivity());
        // AdUtils.getRandomBoolean with argument 100 decides whether the interstitial appears; the
        // same check follows each entry tap below.
        if (AdUtils.INSTANCE.getRandomBoolean(100)) {
            MaxInterstitialSingleton.getInstance(getActivity()).showInterstitialNow();
        }
    }

    @OnClick(R.id.btn_edit)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), ManageListActivity.class));
        if (AdUtils.INSTANCE.getRandomBoolean(100)) {
            MaxInterstitialSingleton.getInstance(getActivity()).showInterstitialNow();
        }
    }

    @OnClick(R.id.rl_recently)
    void OnRecently(){
        // The history folder comes from DBHelper and opens in the same FolderActivity as user
        // folders.
        FolderActivity.actionStart(getContext(), DBHelper.getHistoryFolder());
        if (AdUtils.INSTANCE.getRandomBoolean(100)) {
            MaxInterstitialSingleton.getInstance(getActivity()).showInterstitialNow();
        }
    }

    @OnClick(R.id.rl_my_favorite)
    void OnMyFavorite(){
        FolderActivity.actionStart(getContext(), DBHelper.getFavoriteFolder());
        if (AdUtils.INSTANCE.getRandomBoolean(100)) {
            MaxInterstitialSingleton.getInstance(getActivity()).showInterstitialNow();
        }
    }

    @OnClick(R.id.rl_download_task)
    public void onDownClicked() {
        startActivity(new Intent(getActivity(), DownloadActivity.class));
        if (AdUtils.INSTANCE.getRandomBoolean(100)) {
            MaxInterstitialSingleton.getInstance(getActivity()).showInterstitialNow();
        }
    }

    @OnClick(R.id.rl_create_folder)
    void onCreateFolder(){
        // The folder list is reloaded only on the positive button; cancelling leaves it as it is.
        CreateFolderDialog.createAddDialog(getActivity(), new IDialogInterface() {
            @Override
            public void OnPositiveClick() {
                loadAllData();
            }

            @Override
            public void OnNegativeClick() {

            }
        }).show();
    }
}
