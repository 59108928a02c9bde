/*
 * Fills HotHeadViewHolder's title view from the item_title view with ButterKnife, and clears it
 * again on unbind.
 */
package pellara.musicplayer.onlinefloatingplayer.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pellara.musicplayer.onlinefloatingplayer.R;

public class GlobalAdapter$HotHeadViewHolder_ViewBinding implements Unbinder {
  private GlobalAdapter.HotHeadViewHolder target;

  @UiThread
  public GlobalAdapter$HotHeadViewHolder_ViewBinding(GlobalAdapter.HotHeadViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife throws an IllegalStateException when the view is missing or is not a TextView,
    // so the row layout must provide it.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalAdapter.HotHeadViewHolder target = this.target;
    // Clearing target first makes a second unbind fail instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
