/*
 * Bottom sheet of actions for one MusicBean: play now, add to queue, add to a playlist, delete
 * from a folder and share. The factories pack the bean, a flag that shows the delete row and,
 * optionally, the folder into the arguments; onCreate unpacks them and onAttach picks the listener
 * told about a delete. ButterKnife binds the rows in onCreateView and routes their clicks to the
 * handlers below; every handler ends by dismissing the sheet.
 */
package pellara.musicplayer.onlinefloatingplayer.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.Folder;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.player.QueueLab;
import pellara.musicplayer.onlinefloatingplayer.player.YTService;

public class BottomMoreDialog extends BottomSheetDialogFragment {
    private MusicBean mMusicBean;
    /**
     * Null when built with the two-argument factory; only the delete handler reads it.
     */
    private Folder mFolder;
    private boolean mContainsDelete;
    /**
     * Stays null when neither the parent fragment nor the host context implements Listener.
     */
    private Listener mListener;

    public static BottomMoreDialog newInstance(MusicBean musicBean, boolean containsDelete) {
        BottomMoreDialog fragment = new BottomMoreDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", musicBean);
        bundle.putBoolean("contains_delete", containsDelete);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * The only factory that supplies a folder, so it is the one to use when containsDelete is
     * true.
     */
    public static BottomMoreDialog newInstance(MusicBean musicBean, boolean containsDelete, Folder folder) {
        BottomMoreDialog fragment = new BottomMoreDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", musicBean);
        bundle.putBoolean("contains_delete", containsDelete);
        bundle.putParcelable("playlist_name", folder);
        fragment.setArguments(bundle);
        return fragment;
    }


    public BottomMoreDialog() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null arguments, from the bare constructor, leave all three fields at their defaults:
        // null bean, no delete row and no folder.
        if (getArguments() != null) {
            mMusicBean = getArguments().getParcelable("video");
            mContainsDelete = getArguments().getBoolean("contains_delete");
            mFolder = getArguments().getParcelable("playlist_name");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment takes priority: when one exists the activity is not checked, even if
        // the parent is not a Listener.
        Fragment parent = getParentFragment();
        if (parent != null) {
            if (parent instanceof Listener) {
                mListener = (Listener) parent;
            }
        } else if (context instanceof Listener) {
            mListener = (Listener) context;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bottom_more_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Hides the delete row unless requested, so the delete handler, which needs a folder and a
        // listener, is only reachable when the caller opted in.
        if (mContainsDelete) {
            mLlDelete.setVisibility(View.VISIBLE);
        } else {
            mLlDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    @BindView(R.id.ll_play_now)
    LinearLayout mLlPlayNow;
    @BindView(R.id.ll_add_queue)
    LinearLayout mLlAddQueue;
    @BindView(R.id.ll_add_playlist)
    LinearLayout mLlAddPlaylist;
    @BindView(R.id.ll_delete)
    LinearLayout mLlDelete;
    @BindView(R.id.ll_share)
    LinearLayout mLlShare;
    Unbinder unbinder;

    @OnClick(R.id.ll_play_now)
    public void onMLlPlayNowClicked() {
        // Queues the song before starting playback, so the service sees it in the queue.
        QueueLab.getQueueLab().addMusicToQueue(mMusicBean);
        YTService.start(getContext(), mMusicBean);
        dismiss();
    }

    @OnClick(R.id.ll_add_queue)
    public void onMLlAddQueueClicked() {
        QueueLab.getQueueLab().addMusicToQueue(mMusicBean);
        dismiss();
    }

    @OnClick(R.id.ll_add_playlist)
    public void onMLlAddPlaylistClicked() {
        try {
            // Uses the activity's framework FragmentManager because AddToPlaylistDialog is a
            // framework DialogFragment; any exception, such as a null activity, is printed and the
            // sheet still closes.
            AddToPlaylistDialog.newInstance(mMusicBean).show(getActivity().getFragmentManager(), "add");
        } catch (Exception e) {
            e.printStackTrace();
        }

        dismiss();
    }

    @OnClick(R.id.ll_delete)
    public void onMLlDeleteClicked() {
        // Removes the bean from mFolder in the database, then tells the listener, which must have
        // been found in onAttach.
        DBHelper.deleteVideoFromFolder(mMusicBean, mFolder);
        mListener.onDeleteSuccess();
        dismiss();
    }

    @OnClick(R.id.ll_share)
    public void onMLlShareClicked() {
        dismiss();
    }





    public interface Listener {
        void onDeleteSuccess();
    }
}
