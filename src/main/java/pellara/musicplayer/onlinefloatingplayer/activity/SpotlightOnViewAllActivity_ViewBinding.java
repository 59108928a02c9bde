/*
 * Binds SpotlightOnViewAllActivity's views into its fields and routes retry-button clicks to
 * onViewClicked. A required view that is missing or of the wrong type makes the constructor throw.
 * unbind nulls the fields, detaches that listener, and throws if called twice.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pellara.musicplayer.onlinefloatingplayer.R;

public class SpotlightOnViewAllActivity_ViewBinding implements Unbinder {
  private SpotlightOnViewAllActivity target;

  /**
   * Held so unbind can detach the click listener from the retry button.
   */
  private View view7f0a00e7;

  @UiThread
  public SpotlightOnViewAllActivity_ViewBinding(final SpotlightOnViewAllActivity target,
      View source) {
    this.target = target;

    View view;
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'mBtnRetry' and method 'onViewClicked'");
    target.mBtnRetry = Utils.castView(view, R.id.btn_retry, "field 'mBtnRetry'", Button.class);
    view7f0a00e7 = view;
    // Debounced, so a click arriving before the listener re-enables is dropped. This avoids two
    // retry loads from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mNetworkErrorLl = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'mNetworkErrorLl'", LinearLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpotlightOnViewAllActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the exception above.
    this.target = null;

    target.mProgressBar = null;
    target.mToolBar = null;
    target.mRecyclerView = null;
    target.mBtnRetry = null;
    target.mNetworkErrorLl = null;
    target.adContainer = null;

    view7f0a00e7.setOnClickListener(null);
    view7f0a00e7 = null;
  }
}
