/*
 * Fills NewTopListActivity's six bound view fields by id from the given root view.
 * Utils.findRequiredViewAsType fails when a view is missing or has a different type. unbind clears
 * the fields once and throws IllegalStateException on any second call.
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
import butterknife.internal.Utils;

import pellara.musicplayer.onlinefloatingplayer.R;

public class NewTopListActivity_ViewBinding implements Unbinder {
  private NewTopListActivity target;

  @UiThread
  public NewTopListActivity_ViewBinding(NewTopListActivity target, View source) {
    // The target is kept so that unbind can null the same fields later.
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", LinearLayout.class);
    target.mRetry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'mRetry'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTopListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeated unbind hit the exception above.
    this.target = null;

    target.mRvContent = null;
    target.mToolbar = null;
    target.mAdContainer = null;
    target.progressBar = null;
    target.mErrorView = null;
    target.mRetry = null;
  }
}
