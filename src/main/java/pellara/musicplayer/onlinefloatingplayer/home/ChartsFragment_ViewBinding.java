/*
 * Connects a ChartsFragment to its inflated layout. The constructor looks up the two lists and the
 * progress bar by id, casts them and assigns the fragment's fields, throwing if any id is missing.
 * unbind nulls those fields once.
 */
package pellara.musicplayer.onlinefloatingplayer.home;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pellara.musicplayer.onlinefloatingplayer.R;

public class ChartsFragment_ViewBinding implements Unbinder {
  private ChartsFragment target;

  @UiThread
  public ChartsFragment_ViewBinding(ChartsFragment target, View source) {
    this.target = target;

    target.mRvHottest = Utils.findRequiredViewAsType(source, R.id.rv_hottest, "field 'mRvHottest'", RecyclerView.class);
    target.mRvGlobal = Utils.findRequiredViewAsType(source, R.id.rv_global, "field 'mRvGlobal'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartsFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHottest = null;
    target.mRvGlobal = null;
    target.mProgressBar = null;
  }
}
