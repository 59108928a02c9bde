package pellara.musicplayer.onlinefloatingplayer.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pellara.musicplayer.onlinefloatingplayer.R;

/**
 * Binds BottomPlayMoreDialog's play, delete and add-to-playlist rows to its fields and click
 * handlers, and undoes both on unbind. Each view is looked up once, cast, stored on the target and
 * in a private field, and given a debounced listener; unbind clears the target fields and detaches
 * the listeners.
 */
public class BottomPlayMoreDialog_ViewBinding implements Unbinder {
  private BottomPlayMoreDialog target;

  /**
   * Kept, with the two fields below, only so unbind can detach the listener from the same view.
   */
  private View playNowView;

  private View deleteView;

  private View addPlaylistView;

  /**
   * Every id must exist in the inflated layout with a LinearLayout type, or construction throws.
   */
  @UiThread
  public BottomPlayMoreDialog_ViewBinding(BottomPlayMoreDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_play_now, "field 'mLlPlayNow' and method 'onMLlPlayNowClicked'");
    target.mLlPlayNow = Utils.castView(view, R.id.ll_play_now, "field 'mLlPlayNow'", LinearLayout.class);
    playNowView = view;
    // The debouncing listener drops a second click that arrives before the main thread's next
    // pass, so one tap runs one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlPlayNowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'mLlDelete' and method 'onMLlDeleteClicked'");
    target.mLlDelete = Utils.castView(view, R.id.ll_delete, "field 'mLlDelete'", LinearLayout.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlDeleteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_playlist, "field 'mLlAddPlaylist' and method 'onMLlAddPlaylistClicked'");
    target.mLlAddPlaylist = Utils.castView(view, R.id.ll_add_playlist, "field 'mLlAddPlaylist'", LinearLayout.class);
    addPlaylistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlAddPlaylistClicked();
      }
    });
  }

  /**
   * Clears the target first, so a second call throws rather than running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    BottomPlayMoreDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlPlayNow = null;
    target.mLlDelete = null;
    target.mLlAddPlaylist = null;

    // Removing the listeners stops the views from keeping a reference to the dialog once it is
    // gone.
    playNowView.setOnClickListener(null);
    playNowView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    addPlaylistView.setOnClickListener(null);
    addPlaylistView = null;
  }
}
