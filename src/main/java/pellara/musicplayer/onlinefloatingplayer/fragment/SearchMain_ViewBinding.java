/*
 * ButterKnife-style binder for SearchMain: the constructor finds the required RecyclerView and
 * assigns it to mRvContent, throwing if the id is missing. unbind() sets the field to null and
 * throws if it is called a second time.
 */
package pellara.musicplayer.onlinefloatingplayer.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pellara.musicplayer.onlinefloatingplayer.R;

public class SearchMain_ViewBinding implements Unbinder {
  private SearchMain target;

  @UiThread
  public SearchMain_ViewBinding(SearchMain target, View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
  }
}
