/*
 * Bottom sheet of actions for a MusicBean from the play screen: play now, delete and add to a
 * playlist. The bean comes from the arguments set by newInstance; onAttach picks a Listener from
 * the parent fragment or the host context. Unlike BottomMoreDialog it does no database work for
 * delete, it hands the bean to the listener, and play now starts the service without queuing the
 * bean first.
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
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.player.YTService;

public class BottomPlayMoreDialog extends BottomSheetDialogFragment {
    /**
     * Read in onCreate from the "video" argument.
     */
    private MusicBean mMusicBean;
    /**
     * Null when neither the parent fragment nor the host context implements Listener.
     */
    private Listener mListener;

    /**
     * The only way to supply the bean; onCreate reads getArguments without a null check.
     */
    public static BottomPlayMoreDialog newInstance(MusicBean musicBean) {
        BottomPlayMoreDialog fragment = new BottomPlayMoreDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", musicBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creating the fragment without newInstance leaves getArguments null, and this line
        // throws.
        mMusicBean = getArguments().getParcelable("video");

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment takes priority: when one exists the activity is not checked.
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
        View view = inflater.inflate(R.layout.fragment_play_slide_more_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    @BindView(R.id.ll_play_now)
    LinearLayout mLlPlayNow;

    @BindView(R.id.ll_delete)
    LinearLayout mLlDelete;

    @BindView(R.id.ll_add_playlist)
    LinearLayout mLlAddPlaylist;

    Unbinder unbinder;

    @OnClick(R.id.ll_play_now)
    public void onMLlPlayNowClicked() {
        // Starts playback directly; the queue is not changed here.
        YTService.start(getContext(), mMusicBean);
        dismiss();
    }


    @OnClick(R.id.ll_delete)
    public void onMLlDeleteClicked() {
        // The removal itself is left to the listener, which receives the bean; this sheet only
        // forwards the request and closes.
        mListener.onDeleteClick(mMusicBean);
        dismiss();
    }

    @OnClick(R.id.ll_add_playlist)
    public void onMLlAddPlaylistClicked() {
        try {
            // Shown through the activity's framework FragmentManager; any exception is printed and
            // the sheet still closes.
            AddToPlaylistDialog.newInstance(mMusicBean).show(getActivity().getFragmentManager(), "add");
        } catch (Exception e) {
            e.printStackTrace();
        }

        dismiss();
    }

    public interface Listener {
        void onDeleteClick(MusicBean musicBean);
    }
}
