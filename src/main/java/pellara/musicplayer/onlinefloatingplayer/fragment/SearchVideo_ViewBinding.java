/*
 * Binds SearchVideo's progress bar and list from the inflated layout, and clears both fields again
 * on unbind.
 */
package pellara.musicplayer.onlinefloatingplayer.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pellara.musicplayer.onlinefloatingplayer.R;

public class SearchVideo_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private SearchVideo target;

  @UiThread
  public SearchVideo_ViewBinding(SearchVideo target, View source) {
    this.target = target;

    // Throws if the layout lacks either view or it has another type, naming the field in the
    // message.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mProgressBar'", ProgressBar.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchVideo target = this.target;
    // A second unbind fails instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mRvContent = null;
  }
}
