/*
 * Fills ChannelActivity's toolbar and fragment container fields from the source view and clears
 * them again in unbind; each lookup throws, naming the field, if the id is absent or the view is
 * of another type.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pellara.musicplayer.onlinefloatingplayer.R;

public class ChannelActivity_ViewBinding implements Unbinder {
  private ChannelActivity target;

  @UiThread
  public ChannelActivity_ViewBinding(ChannelActivity target, View source) {
    this.target = target;

    target.mSettingToolbar = Utils.findRequiredViewAsType(source, R.id.settig_toolbar, "field 'mSettingToolbar'", Toolbar.class);
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelActivity target = this.target;
    // Nulling target before the fields means a second unbind throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingToolbar = null;
    target.mFragmentContainer = null;
  }
}
