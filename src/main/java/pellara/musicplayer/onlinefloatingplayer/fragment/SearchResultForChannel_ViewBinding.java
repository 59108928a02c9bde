/*
 * ButterKnife binding for SearchResultForChannel: it finds the progress bar and the list in the
 * inflated layout and assigns them to the fragment's fields by id, then nulls them on unbind.
 */
package pellara.musicplayer.onlinefloatingplayer.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchResultForChannel_ViewBinding implements Unbinder {
  private SearchResultForChannel target;

  @UiThread
  public SearchResultForChannel_ViewBinding(SearchResultForChannel target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, 2131362835, "field 'mProgressBar'", ProgressBar.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, 2131362911, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultForChannel target = this.target;
    // Unbinding works only once; the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mRvContent = null;
  }
}
