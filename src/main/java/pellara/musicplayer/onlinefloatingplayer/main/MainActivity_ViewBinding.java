/*
 * Connects MainActivity's toolbar, app bar, pager and bottom navigation fields to views found by
 * id in source, each required and cast to its declared type; unbind nulls them and may run only
 * once.
 */
package pellara.musicplayer.onlinefloatingplayer.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.litepal.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second call is detected and rejected.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_Layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mVpMain = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mVpMain'", ViewPager.class);
    target.mBottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'mBottomNavigationBar'", BottomNavigationView.class);
  }

  /**
   * No click listeners are installed, so unbinding only clears the four fields; subclasses must
   * call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mAppBarLayout = null;
    target.mVpMain = null;
    target.mBottomNavigationBar = null;
  }
}
