/*
 * Shows the songs of one folder in a vertical list and turns row taps into playback, favorite or
 * download actions, plus a More dialog for deletion. The song list and folder arrive as arguments
 * through newInstance and are read in onCreate before onCreateView builds the list. mDataList is
 * shared by the adapter callbacks, the play-all methods and the deletion path. That path uses
 * mDeletePosition, stored when the More dialog opens, and is reported back through
 * onDeleteSuccess.
 */
package pellara.musicplayer.onlinefloatingplayer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.adapter.FolderListAdapter;
import pellara.musicplayer.onlinefloatingplayer.adapter.IVideoItemListener;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.Folder;
import pellara.musicplayer.onlinefloatingplayer.dialog.BottomMoreDialog;
import pellara.musicplayer.onlinefloatingplayer.download.custom.DownloadUtil;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.player.QueueLab;
import pellara.musicplayer.onlinefloatingplayer.player.YTService;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;

public class FolderListFragment extends Fragment implements BottomMoreDialog.Listener {

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    Unbinder unbinder;

    /**
     * Songs of the folder, in the order the adapter shows them; stays null if the fragment was
     * created without arguments.
     */
    List<MusicBean> mDataList;
    Folder mFolder;

    FolderListAdapter mFolderListAdapter;
    /**
     * Index in mDataList of the song whose More dialog was opened last, used by onDeleteSuccess.
     */
    int mDeletePosition;

    public FolderListFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments use the keys param1 and param2, which onCreate reads back; the bundle lets the
     * system recreate the fragment with the same data.
     */
    public static FolderListFragment newInstance(ArrayList<MusicBean> dataList, Folder folder) {
        FolderListFragment fragment = new FolderListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("param1", dataList);
        args.putParcelable("param2", folder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDataList = getArguments().getParcelableArrayList("param1");
            mFolder = getArguments().getParcelable("param2");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_yt_folder_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        initRecyclerView();
        return view;
    }

    /**
     * With a null or empty list nothing is set up and mFolderListAdapter stays null, so
     * onDeleteSuccess and cleanAllItem skip the adapter.
     */
    public void initRecyclerView() {
        if (mDataList == null || mDataList.size() == 0)
            return;
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(lm);
        mFolderListAdapter = new FolderListAdapter(getContext(), mDataList, mRvContent, new IVideoItemListener() {
            @Override
            public void onItemClick(MusicBean videoItemBean) {
                // Queues the whole folder with the tapped song as the starting point, then starts
                // the service with that song.
                QueueLab.getQueueLab().addMusicListToQueue(mDataList, videoItemBean);
                YTService.start(getActivity(), videoItemBean);
            }

            @Override
            public void onLovedClick(boolean isLoved, MusicBean videoItemBean) {
                // When both download flags are on, the heart acts as a download button and the
                // favorite state is not written to the database.
                if (SuperSp.isDownloadEnable(getActivity()) && SuperSp.isDownloadWork(requireActivity())) {
                    DownloadUtil.startDownload(getActivity(), videoItemBean);
                } else
                if (isLoved) {
                    DBHelper.saveToFavorite(videoItemBean);
                } else {
                    DBHelper.deleteFromFavorite(videoItemBean);
                }
            }

            @Override
            public void onMoreItemClick(MusicBean videoItemBean) {
                BottomMoreDialog.newInstance(videoItemBean, true, mFolder).show(getChildFragmentManager(), "dialog");
                // Recorded so onDeleteSuccess, called through BottomMoreDialog.Listener, knows
                // which row to drop.
                mDeletePosition = mDataList.indexOf(videoItemBean);
            }
        });
        mRvContent.setAdapter(mFolderListAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDeleteSuccess() {
        if (mFolderListAdapter != null) {
            mDataList.remove(mDeletePosition);
            mFolderListAdapter.removeItem(mDeletePosition);
        }
    }

    public void playAllMusicOrder() {
        if (mDataList == null || mDataList.size() == 0)
            return;
        QueueLab.getQueueLab().clearQueues();
        // subList(0, size) covers every song, so 5 songs give indices 0 to 4, and the song at
        // index 0 starts playing.
        List<MusicBean> songs = mDataList.subList(0, mDataList.size());
        QueueLab.getQueueLab().addMusicListToQueue(songs, songs.get(0));
        YTService.start(getActivity(), songs.get(0));
    }

    public void cleanAllItem() {
        // Deletes the folder's stored songs first, then empties the in-memory list and the adapter
        // rows.
        DBHelper.deleteAllVideo(mFolder);
        mDataList.clear();
        if (mFolderListAdapter != null)
            mFolderListAdapter.removeAllItem();
    }

    public void playAllMusicShuffle() {
        if (mDataList == null || mDataList.size() == 0)
            return;
        QueueLab.getQueueLab().clearQueues();
        // A copy is shuffled, so mDataList keeps the adapter's order and delete finds its row.
        List<MusicBean> songs = new ArrayList<>(mDataList);
        Collections.shuffle(songs);
        QueueLab.getQueueLab().addMusicListToQueue(songs, songs.get(0));
        YTService.start(getActivity(), songs.get(0));
    }
}
