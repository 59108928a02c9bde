/*
 * Attaches a FeaturedFragment to its layout. The constructor finds the content list and the
 * progress bar by id, casts them and stores them in the fragment, throwing if either is missing.
 * unbind nulls both fields a single time, and the fragment's failure callback checks mProgressBar
 * for null to tell that this has happened.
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

public class FeaturedFragment_ViewBinding implements Unbinder {
  private FeaturedFragment target;

  @UiThread
  public FeaturedFragment_ViewBinding(FeaturedFragment target, View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
    target.mProgressBar = null;
  }
}
