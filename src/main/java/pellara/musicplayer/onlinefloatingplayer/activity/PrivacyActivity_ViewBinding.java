/*
 * Sets PrivacyActivity's web view and toolbar fields from the root view by id, each one required
 * and type-checked. unbind nulls both fields and throws IllegalStateException when called a second
 * time.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pellara.musicplayer.onlinefloatingplayer.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  @UiThread
  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.privacy_toolbar, "field 'mToolBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mToolBar = null;
  }
}
