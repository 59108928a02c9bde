/*
 * Fills the dialog's title and list fields from the inflated layout and clears them again on
 * unbind.
 */
package pellara.musicplayer.onlinefloatingplayer.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pellara.musicplayer.onlinefloatingplayer.R;

public class AddToPlaylistDialog_ViewBinding implements Unbinder {
  private AddToPlaylistDialog target;

  @UiThread
  public AddToPlaylistDialog_ViewBinding(AddToPlaylistDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type; the
    // quoted string names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddToPlaylistDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRvPlaylist = null;
  }
}
