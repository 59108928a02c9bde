/*
 * Binds HotItemViewHolder for ButterKnife: it looks up the cover and title views and routes clicks
 * on item_layout to the holder's onItemClick. The clicked view is kept so that unbind can detach
 * its listener together with the view fields. unbind works only once per binding and throws if
 * called again.
 */
package pellara.musicplayer.onlinefloatingplayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pellara.musicplayer.onlinefloatingplayer.R;

public class GlobalAdapter$HotItemViewHolder_ViewBinding implements Unbinder {
  private GlobalAdapter.HotItemViewHolder target;

  private View itemClickView;

  @UiThread
  public GlobalAdapter$HotItemViewHolder_ViewBinding(final GlobalAdapter.HotItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'mImageView'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mTextTitle'", TextView.class);
    // The lookup fails with an exception if item_layout is missing, and the message names
    // onItemClick as the member that needed it.
    view = Utils.findRequiredView(source, R.id.item_layout, "method 'onItemClick'");
    itemClickView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so double taps do not fire
    // onItemClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalAdapter.HotItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextTitle = null;

    // Detaching the listener drops its reference to the holder, so the row view stops calling into
    // the unbound holder.
    itemClickView.setOnClickListener(null);
    itemClickView = null;
  }
}
