/*
 * Dialog that lists the stored folders and, on a tap, saves the passed MusicBean into the chosen
 * folder and closes. newInstance puts the bean in the fragment arguments; onCreateView binds the
 * views, reads the bean back, loads the folders from DBHelper and wires the list adapter to the
 * save action. It extends the framework DialogFragment, so it is shown with an Activity's
 * framework FragmentManager.
 */
package pellara.musicplayer.onlinefloatingplayer.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.adapter.AddToPlaylistAdapter;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.Folder;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;

public class AddToPlaylistDialog extends DialogFragment {


    /**
     * Read from the arguments in onCreateView, so it is null until the view exists.
     */
    MusicBean mMusicBean;
    List<Folder> mFolders;

    /**
     * Passes the bean through arguments under the key "video" so it survives the fragment being
     * recreated; the constructor alone leaves getArguments null and onCreateView would throw.
     */
    public static AddToPlaylistDialog newInstance(MusicBean musicBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", musicBean);

        AddToPlaylistDialog fragment = new AddToPlaylistDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_to_playlist, container, false);
        // Must run before mRvPlaylist is used on the lines below, since the binding fills that
        // field.
        unbinder = ButterKnife.bind(this, view);
        mMusicBean = getArguments().getParcelable("video");
        // Folders are loaded once per view creation; folders created while the dialog is open do
        // not appear.
        mFolders = DBHelper.getFoldersToAddMusic();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvPlaylist.setLayoutManager(layoutManager);
        AddToPlaylistAdapter addToPlaylistAdapter = new AddToPlaylistAdapter(mFolders, getActivity(), new AddToPlaylistAdapter.FolderListener() {
            @Override
            public void onFolderClick(Folder folder) {
                // Saves first, then dismisses, so the write happens even though the dialog closes
                // right away.
                DBHelper.saveToFolder(mMusicBean, folder);
                getDialog().dismiss();
            }
        });
        mRvPlaylist.setAdapter(addToPlaylistAdapter);
        return view;
    }

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;
    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references the binding set, matching the bind in onCreateView.
        unbinder.unbind();
    }
}
