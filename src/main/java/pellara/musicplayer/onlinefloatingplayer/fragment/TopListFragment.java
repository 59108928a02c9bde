/*
 * Lists the songs of one playlist and lets them be played, queued or saved. loadData tries, in
 * order, the songs carried by the PlaylistBean, then the songs in the local folder findFolder
 * matches to the bean. Last come two chained YouTube Data API calls: playlist items, then their
 * videos. The first non-empty list is shown by showList and kept in mDataList, which the play-all,
 * shuffle and save methods read. The network load is held in mDisposable and disposed when the
 * view goes.
 */
package pellara.musicplayer.onlinefloatingplayer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.adapter.FolderListAdapter;
import pellara.musicplayer.onlinefloatingplayer.adapter.IVideoItemListener;
import pellara.musicplayer.onlinefloatingplayer.app.AppContext;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.Folder;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.FolderDao;
import pellara.musicplayer.onlinefloatingplayer.dialog.BottomMoreDialog;
import pellara.musicplayer.onlinefloatingplayer.dialog.ToastUtil;
import pellara.musicplayer.onlinefloatingplayer.download.custom.DownloadUtil;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.module.PlaylistBean;
import pellara.musicplayer.onlinefloatingplayer.net.NetConfig;
import pellara.musicplayer.onlinefloatingplayer.player.QueueLab;
import pellara.musicplayer.onlinefloatingplayer.player.YTService;
import pellara.musicplayer.onlinefloatingplayer.retrofit.YConfig;
import pellara.musicplayer.onlinefloatingplayer.retrofit.YService;
import pellara.musicplayer.onlinefloatingplayer.retrofit.YUtils;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Songs of one playlist: the bean's own list, else the songs saved in its folder, else the
 * YouTube playlist's items by the bean's id.
 */
public class TopListFragment extends Fragment {

    @BindView(R.id.rv_top)
    RecyclerView mTopRecyclerView;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.ll_network_error)
    LinearLayout mNetworkErrorLl;
    Unbinder unbinder;

    /**
     * Read from the arguments in onCreate; its title, type and id key the folder lookup, and its
     * id the network load.
     */
    PlaylistBean mPlaylistBean;
    /**
     * The shown songs; null until a list is shown, which the play and save methods check for.
     */
    List<MusicBean> mDataList;
    Disposable mDisposable;

    public TopListFragment() {
        // Required empty public constructor
    }

    public static TopListFragment newInstance(PlaylistBean playlistBean) {
        TopListFragment fragment = new TopListFragment();
        Bundle args = new Bundle();
        args.putParcelable("playlist", playlistBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when the fragment wasn't made through newInstance.
        mPlaylistBean = requireArguments().getParcelable("playlist");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        mTopRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Runs on each view creation, so returning from the back stack reloads the list.
        loadData();
        return view;
    }

    private void loadData() {
        List<MusicBean> list = mPlaylistBean.getMusicBeanList();
        // An empty bean list counts as none, so the stored folder is tried next.
        if (list == null || list.isEmpty()) {
            Folder folder = findFolder();
            list = folder == null ? null : DBHelper.getVideoByFolder(folder);
        }
        // A local list skips the network entirely.
        if (list != null && !list.isEmpty()) {
            showList(list);
            return;
        }
        // The base URL also goes through NetConfig.url; Retrofit and the service are built again
        // on every load.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(NetConfig.url("https://www.googleapis.com/youtube/v3/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        YService service = retrofit.create(YService.class);
        // Observable.defer builds the option maps on the io thread too; a null id fails there
        // and reaches the error view.
        mDisposable = Observable.defer(() -> service.listPlaylistItem("playlistItems",
                        YConfig.getPlaylistItemOptionMap(mPlaylistBean.getId(), null, 50)))
                .subscribeOn(Schedulers.io())
                .flatMap(items -> service.listVideo("videos", YConfig.getVideoOptionMap(YUtils.convertToVideoIdList(items))))
                .map(YUtils::convertToVideoList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showList, e -> showError());
    }

    private void showList(List<MusicBean> list) {
        // Replaced, not merged, so a reload shows only the new list.
        mDataList = list;
        mProgressBar.setVisibility(View.GONE);
        // A fresh adapter per list; the listener below works on whatever mDataList holds when
        // tapped.
        mTopRecyclerView.setAdapter(new FolderListAdapter(getContext(), mDataList, mTopRecyclerView, new IVideoItemListener() {
            @Override
            public void onItemClick(MusicBean musicBean) {
                // The whole shown list is handed to the queue along with the tapped song, then the
                // service starts playing that song.
                QueueLab.getQueueLab().addMusicListToQueue(mDataList, musicBean);
                YTService.start(getActivity(), musicBean);
            }

            @Override
            public void onMoreItemClick(MusicBean musicBean) {
                BottomMoreDialog.newInstance(musicBean, false).show(getChildFragmentManager(), "dialog");
            }

            @Override
            public void onLovedClick(boolean loved, MusicBean musicBean) {
                // As in the other song lists, the heart starts a download while downloading works.
                if (SuperSp.isDownloadEnable(getActivity()) && SuperSp.isDownloadWork(requireActivity())) {
                    DownloadUtil.startDownload(getActivity(), musicBean);
                } else if (loved) {
                    // With downloading off, the heart adds the song to or removes it from
                    // favorites by its new state.
                    DBHelper.saveToFavorite(musicBean);
                } else {
                    DBHelper.deleteFromFavorite(musicBean);
                }
            }
        }));
    }

    private void showError() {
        mProgressBar.setVisibility(View.GONE);
        mNetworkErrorLl.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_network_error)
    void onViewClicked() {
        mNetworkErrorLl.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        loadData();
    }

    /**
     * The stored folder of this playlist (same name, db type and id as the bean), or null.
     */
    private Folder findFolder() {
        // A null id is matched with IS NULL, since an SQL equality test against NULL matches no
        // row; limit(1) takes the first match when several folders share these values.
        List<Folder> folders = AppContext.getDaoSession().getFolderDao().queryBuilder()
                .where(FolderDao.Properties.Folder_name.eq(mPlaylistBean.getTitle()),
                        FolderDao.Properties.Db_type.eq(mPlaylistBean.getType()),
                        mPlaylistBean.getId() == null ? FolderDao.Properties.Unique_id.isNull()
                                : FolderDao.Properties.Unique_id.eq(mPlaylistBean.getId()))
                .limit(1).list();
        return folders.isEmpty() ? null : folders.get(0);
    }

    public void playAllMusicOrder() {
        if (mDataList == null || mDataList.size() == 0)
            return;
        // Clears the queue first, so play-all replaces what was queued.
        QueueLab.getQueueLab().clearQueues();
        QueueLab.getQueueLab().addMusicListToQueue(mDataList, mDataList.get(0));
        YTService.start(getActivity(), mDataList.get(0));
    }

    public void playAllMusicShuffle() {
        if (mDataList == null || mDataList.size() == 0)
            return;
        QueueLab.getQueueLab().clearQueues();
        // Shuffles a copy, so the list on screen and mDataList keep their order.
        List<MusicBean> list = new ArrayList<>(mDataList);
        Collections.shuffle(list);
        QueueLab.getQueueLab().addMusicListToQueue(list, list.get(0));
        YTService.start(getActivity(), list.get(0));
    }

    /**
     * Saves the shown songs into the folder TopListActivity has just stored for this playlist.
     */
    public void saveToMyMusic() {
        Folder folder = findFolder();
        // Without a stored folder or a loaded list, nothing is saved and no toast shows.
        if (folder == null || mDataList == null)
            return;
        for (MusicBean musicBean : mDataList) {
            DBHelper.saveToFolder(musicBean, folder);
        }
        ToastUtil.showMessage(getString(R.string.featured_saved));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops a pending load from calling showList after the views are unbound below;
        // null when no network load has run.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        unbinder.unbind();
    }
}
