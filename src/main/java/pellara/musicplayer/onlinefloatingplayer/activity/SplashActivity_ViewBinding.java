/*
 * Binds SplashActivity's layout views into its fields and routes clicks on the enter area to
 * onViewClicked. Each lookup throws if a required view is missing or has the wrong type. unbind
 * nulls the fields, detaches the listener, and throws if called a second time.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pellara.musicplayer.onlinefloatingplayer.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Kept only so unbind can remove the click listener from the enter view.
   */
  private View view7f0a0182;

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.mAppBackground = Utils.findRequiredViewAsType(source, R.id.app_background, "field 'mAppBackground'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.enter_layout, "field 'mEnterLayout' and method 'onViewClicked'");
    target.mEnterLayout = Utils.castView(view, R.id.enter_layout, "field 'mEnterLayout'", LinearLayout.class);
    view7f0a0182 = view;
    // The debouncing listener drops a click that arrives before its posted re-enable runs. A quick
    // double tap therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", RelativeLayout.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", LinearLayout.class);
    target.mTvTimeCount = Utils.findRequiredViewAsType(source, R.id.tv_time_count, "field 'mTvTimeCount'", TextView.class);
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'mArrow'", ImageView.class);
    target.tv_policy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tv_policy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail the null check above.
    this.target = null;

    target.mAppBackground = null;
    target.mEnterLayout = null;
    target.mTopLayout = null;
    target.mAdContainer = null;
    target.mTvTimeCount = null;
    target.mArrow = null;
    target.tv_policy = null;

    view7f0a0182.setOnClickListener(null);
    view7f0a0182 = null;
  }
}
