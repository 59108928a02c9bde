/*
 * Binds a TopListFragment's views from an inflated layout and releases them later. The constructor
 * looks up the list, the progress bar and the error container by id and writes each into the
 * fragment's fields. It also attaches a debounced click listener to the retry button that calls
 * onViewClicked. unbind undoes this once by clearing the fields and the listener, and a second
 * call throws.
 */
package pellara.musicplayer.onlinefloatingplayer.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pellara.musicplayer.onlinefloatingplayer.R;

public class TopListFragment_ViewBinding implements Unbinder {
  private TopListFragment target;

  /**
   * Kept only so that unbind can detach the click listener from the same view.
   */
  private View view7f0a00e7;

  @UiThread
  public TopListFragment_ViewBinding(final TopListFragment target, View source) {
    this.target = target;

    View view;
    target.mTopRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_top, "field 'mTopRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mNetworkErrorLl = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'mNetworkErrorLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_network_error, "method 'onViewClicked'");
    view7f0a00e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopListFragment target = this.target;
    // The target reference doubles as the still-bound flag, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopRecyclerView = null;
    target.mProgressBar = null;
    target.mNetworkErrorLl = null;

    view7f0a00e7.setOnClickListener(null);
    view7f0a00e7 = null;
  }
}
