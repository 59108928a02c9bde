/*
 * Assigns RadioFragment's four view fields from an inflated view tree by id, and ButterKnife.bind
 * in RadioFragment.onCreateView finds this class by its name. Each lookup throws if its id is
 * missing or the view has the wrong type. unbind may run only once, and afterwards the fragment's
 * fields are null.
 */
package pellara.musicplayer.onlinefloatingplayer.radio;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RadioFragment_ViewBinding implements Unbinder {
  private RadioFragment target;

  @UiThread
  public RadioFragment_ViewBinding(RadioFragment target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, 2131362867, "field 'rcv'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, 2131363024, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, 2131362835, "field 'progressBar'", ProgressBar.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, 2131362259, "field 'fragmentContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioFragment target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.swipeRefresh = null;
    target.progressBar = null;
    target.fragmentContainer = null;
  }
}
