/*
 * Connects MyFragment to its layout: each bound field is looked up by id, and the six clickable
 * entries get debouncing listeners that call the fragment's handler methods. Views that carry a
 * listener are also kept in fields of this class so unbind can detach them. unbind clears the
 * fragment's view fields and the listeners, and it can run only once.
 */
package pellara.musicplayer.onlinefloatingplayer.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pellara.musicplayer.onlinefloatingplayer.R;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; it is set to null on unbind, which marks the bindings
     * as cleared.
     */
    private MyFragment target;

    /**
     * Each of these six fields holds a view that received a click listener, because unbind needs
     * the view itself to remove the listener.
     */
    private View mRlRecentlyClickView;
    private View mRlMyFavoriteClickView;
    private View mLocalMusicClickView;
    private View mRlCreateFolderClickView;
    private View mBtnEditClickView;
    private View rlDownloadTaskClickView;

    @UiThread
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at once when the layout lacks the id; the description string
        // names the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.rl_recently, "field 'mRlRecently' and method 'OnRecently'");
        target.mRlRecently = view;
        mRlRecentlyClickView = view;
        // DebouncingOnClickListener filters quick repeated clicks, so a fast double tap calls
        // OnRecently once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnRecently();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_favorite, "field 'mRlMyFavorite' and method 'OnMyFavorite'");
        target.mRlMyFavorite = view;
        mRlMyFavoriteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnMyFavorite();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_local_music, "field 'mLocalMusic' and method 'onLocalMusic'");
        target.mLocalMusic = view;
        mLocalMusicClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocalMusic();
            }
        });
        // The playlist view has no click handler, so it is looked up and checked against its type
        // in one call.
        target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_create_folder, "field 'mRlCreateFolder' and method 'onCreateFolder'");
        // The view is found untyped for the listener, then castView checks that it is a
        // RelativeLayout before storing it in the field.
        target.mRlCreateFolder = Utils.castView(view, R.id.rl_create_folder, "field 'mRlCreateFolder'", RelativeLayout.class);
        mRlCreateFolderClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCreateFolder();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit' and method 'onViewClicked'");
        target.mBtnEdit = Utils.castView(view, R.id.btn_edit, "field 'mBtnEdit'", TextView.class);
        mBtnEditClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // The ad container is bound for the fragment but gets no listener here.
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_download_task, "field 'rlDownloadTask' and method 'onDownClicked'");
        target.rlDownloadTask = Utils.castView(view, R.id.rl_download_task, "field 'rlDownloadTask'", RelativeLayout.class);
        rlDownloadTaskClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDownClicked();
            }
        });
        // The three icons use the ids lll, dddd and ssss; MyFragment resizes them in
        // setDefaultPic.
        target.ivRecentlyIcon = Utils.findRequiredViewAsType(source, R.id.lll, "field 'ivRecentlyIcon'", ImageView.class);
        target.ivFavoriteIcon = Utils.findRequiredViewAsType(source, R.id.dddd, "field 'ivFavoriteIcon'", ImageView.class);
        target.ivLocalMusicIcon = Utils.findRequiredViewAsType(source, R.id.ssss, "field 'ivLocalMusicIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFragment target = this.target;
        // A second call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlRecently = null;
        target.mRlMyFavorite = null;
        target.mLocalMusic = null;
        target.mRvPlaylist = null;
        target.mRlCreateFolder = null;
        target.mBtnEdit = null;
        target.mAdContainer = null;
        target.rlDownloadTask = null;
        target.ivRecentlyIcon = null;
        target.ivFavoriteIcon = null;
        target.ivLocalMusicIcon = null;

        // Listeners are removed so that, after teardown, the views no longer hold listeners that
        // call into the fragment.
        mRlRecentlyClickView.setOnClickListener(null);
        mRlRecentlyClickView = null;
        mRlMyFavoriteClickView.setOnClickListener(null);
        mRlMyFavoriteClickView = null;
        mLocalMusicClickView.setOnClickListener(null);
        mLocalMusicClickView = null;
        mRlCreateFolderClickView.setOnClickListener(null);
        mRlCreateFolderClickView = null;
        mBtnEditClickView.setOnClickListener(null);
        mBtnEditClickView = null;
        rlDownloadTaskClickView.setOnClickListener(null);
        rlDownloadTaskClickView = null;
    }
}
