/*
 * Wires the head row's TextView into a HotHeadViewHolder from its inflated item view, and clears
 * that field again on unbind.
 */
package pellara.musicplayer.onlinefloatingplayer.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pellara.musicplayer.onlinefloatingplayer.R;

public class HottestAdapter$HotHeadViewHolder_ViewBinding implements Unbinder {
  private HottestAdapter.HotHeadViewHolder target;

  @UiThread
  public HottestAdapter$HotHeadViewHolder_ViewBinding(HottestAdapter.HotHeadViewHolder target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_item_hot_head, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HottestAdapter.HotHeadViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
