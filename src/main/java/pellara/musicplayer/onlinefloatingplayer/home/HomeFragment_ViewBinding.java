/*
 * Connects a HomeFragment to its layout. The constructor finds the pager and the tab layout by id,
 * casts them and assigns the fragment's fields, throwing if either is missing. unbind nulls both
 * fields once, and a second call throws because the target was already cleared.
 */
package pellara.musicplayer.onlinefloatingplayer.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import pellara.musicplayer.onlinefloatingplayer.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mVpChart = Utils.findRequiredViewAsType(source, R.id.vp_chart, "field 'mVpChart'", ViewPager.class);
    target.mMainTabLayout = Utils.findRequiredViewAsType(source, R.id.main_tab, "field 'mMainTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpChart = null;
    target.mMainTabLayout = null;
  }
}
