/*
 * Binds NewTopFragment's loading view, content list and swipe-refresh container by id from the
 * inflated view, and clears those three fields in unbind.
 */
package pellara.musicplayer.onlinefloatingplayer.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pellara.musicplayer.onlinefloatingplayer.R;

public class NewTopFragment_ViewBinding implements Unbinder {
    private NewTopFragment target;

    @UiThread
    public NewTopFragment_ViewBinding(NewTopFragment target, View source) {
        this.target = target;

        // The loading view is stored as a plain View, while the other two are checked against
        // their types.
        target.mLoadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'mLoadingView'");
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewTopFragment target = this.target;
        // Calling unbind twice throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadingView = null;
        target.mRvContent = null;
        target.mSwipeLayout = null;
    }
}
