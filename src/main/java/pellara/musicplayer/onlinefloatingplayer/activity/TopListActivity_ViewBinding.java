/*
 * ButterKnife binder that fills the activity's toolbar and ad container fields from the inflated
 * view. It fails if either view is missing or of the wrong type, and unbind clears both fields
 * again.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.applovin.mediation.adapters.facebook.R;

public class TopListActivity_ViewBinding implements Unbinder {
    private TopListActivity target;

    @UiThread
    public TopListActivity_ViewBinding(TopListActivity target, View source) {
        this.target = target;

        target.mGenresToolbar = Utils.findRequiredViewAsType(source, pellara.musicplayer.onlinefloatingplayer.R.id.toolbar, "field 'mGenresToolbar'", Toolbar.class);
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopListActivity target = this.target;
        // target is cleared by the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGenresToolbar = null;
        target.mAdContainer = null;
    }
}
