/*
 * Binds GenresAllActivity's seven view fields from the source view and routes clicks on the retry
 * button to onViewClicked; unbind nulls the fields and removes that listener. Every lookup throws,
 * naming the field, if its id is missing or the view has a different type.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pellara.musicplayer.onlinefloatingplayer.R;

public class GenresAllActivity_ViewBinding implements Unbinder {
  private GenresAllActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's fields are cleared.
   */
  private View mBtnRetryView;

  @UiThread
  public GenresAllActivity_ViewBinding(final GenresAllActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.genres_toolbar, "field 'mToolBar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.genres_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.genres_pb, "field 'mProgressBar'", ProgressBar.class);
    target.mNetworkError = Utils.findRequiredViewAsType(source, R.id.iv_net_error, "field 'mNetworkError'", ImageView.class);
    target.mTextError = Utils.findRequiredViewAsType(source, R.id.tv_net_error, "field 'mTextError'", TextView.class);
    // The retry view is first fetched untyped because it serves both the mBtnRetry field and the
    // click binding, and it is then cast to Button for the field.
    View view = Utils.findRequiredView(source, R.id.btn_retry, "field 'mBtnRetry' and method 'onViewClicked'");
    target.mBtnRetry = Utils.castView(view, R.id.btn_retry, "field 'mBtnRetry'", Button.class);
    mBtnRetryView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so rapid taps do
    // not each start a reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mNetworkErrorLl = Utils.findRequiredViewAsType(source, R.id.network_error_ll, "field 'mNetworkErrorLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenresAllActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mNetworkError = null;
    target.mTextError = null;
    target.mBtnRetry = null;
    target.mNetworkErrorLl = null;

    // Removing the listener stops a late click from calling onViewClicked on an activity whose
    // views are already null.
    mBtnRetryView.setOnClickListener(null);
    mBtnRetryView = null;
  }
}
