/*
 * Connects a HotItemViewHolder to its row. The constructor looks up the image, the three title
 * TextViews and the click container, and routes clicks on that container to onHotItemClick. unbind
 * reverses all of it, so neither the holder nor the listener keeps references to the row's views.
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

public class HottestAdapter$HotItemViewHolder_ViewBinding implements Unbinder {
  private HottestAdapter.HotItemViewHolder target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View hotItemClickView;

  @UiThread
  public HottestAdapter$HotItemViewHolder_ViewBinding(final HottestAdapter.HotItemViewHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_hottest_img, "field 'mImageView'", ImageView.class);
    target.mTextViewOne = Utils.findRequiredViewAsType(source, R.id.tv_hottest_title_one, "field 'mTextViewOne'", TextView.class);
    target.mTextViewTwo = Utils.findRequiredViewAsType(source, R.id.tv_hottest_title_two, "field 'mTextViewTwo'", TextView.class);
    target.mTextViewThree = Utils.findRequiredViewAsType(source, R.id.tv_hottest_title_three, "field 'mTextViewThree'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.ll_hot_item_click, "method 'onHotItemClick'");
    hotItemClickView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a quick
    // double tap gives a single item click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHotItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HottestAdapter.HotItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextViewOne = null;
    target.mTextViewTwo = null;
    target.mTextViewThree = null;

    // Removing the listener drops the anonymous class that holds target, so the released holder is
    // not kept alive through the view.
    hotItemClickView.setOnClickListener(null);
    hotItemClickView = null;
  }
}
