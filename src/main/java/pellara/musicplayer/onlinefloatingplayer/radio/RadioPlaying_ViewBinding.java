/*
 * ButterKnife binding for RadioPlaying. The constructor looks up every bound view in the inflated
 * layout, assigns it to the activity's fields and wires the next and previous arrows to
 * onViewClicked. unbind clears the fields, removes the two click listeners and may be called only
 * once.
 */
package pellara.musicplayer.onlinefloatingplayer.radio;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.view.StatusBarView;

public class RadioPlaying_ViewBinding implements Unbinder {
  private RadioPlaying target;

  /**
   * Kept so that unbind can detach the next arrow's click listener.
   */
  private View view2131362368;

  /**
   * Kept so that unbind can detach the previous arrow's click listener.
   */
  private View view2131362370;

  @UiThread
  public RadioPlaying_ViewBinding(final RadioPlaying target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivPlayPause = Utils.findRequiredViewAsType(source, R.id.iv_play_pause, "field 'ivPlayPause'", ImageView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", LinearLayout.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", StatusBarView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field and method in that error. The view is fetched untyped first because it
    // serves both as the field value and as the click target.
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    view2131362368 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has processed
    // the previous one, so a rapid burst of taps reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_previous, "field 'ivPrevious' and method 'onViewClicked'");
    target.ivPrevious = Utils.castView(view, R.id.iv_previous, "field 'ivPrevious'", ImageView.class);
    view2131362370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioPlaying target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivPlayPause = null;
    target.progressbar = null;
    target.mAdContainer = null;
    target.status = null;
    target.imageView2 = null;
    target.tvTitle = null;
    target.ivNext = null;
    target.ivPrevious = null;
    target.llBg = null;

    // Removing the listeners drops their hold on the activity, which they reach through target.
    view2131362368.setOnClickListener(null);
    view2131362368 = null;
    view2131362370.setOnClickListener(null);
    view2131362370 = null;
  }
}
