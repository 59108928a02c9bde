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
 * Binds BottomMoreDialog's five action rows to its fields and click handlers, and undoes both on
 * unbind. Each row view is looked up once, cast to LinearLayout, stored on the target and in a
 * private field, and given a debounced listener that calls the matching handler; unbind nulls the
 * target fields and detaches those listeners.
 */
public class BottomMoreDialog_ViewBinding implements Unbinder {
  private BottomMoreDialog target;

  /**
   * Kept, together with the four row fields below, only so unbind can remove the click listener
   * from the same view later.
   */
  private View playNowView;

  private View addQueueView;

  private View addPlaylistView;

  private View deleteView;

  private View shareView;

  /**
   * Runs once per inflated view; every id must exist in the layout, or construction throws.
   */
  @UiThread
  public BottomMoreDialog_ViewBinding(BottomMoreDialog target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_play_now, "field 'mLlPlayNow' and method 'onMLlPlayNowClicked'");
    target.mLlPlayNow = Utils.castView(view, R.id.ll_play_now, "field 'mLlPlayNow'", LinearLayout.class);
    playNowView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread's next posted pass, so a quick double tap cannot run two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlPlayNowClicked();
      }
    });
    // Same lookup, cast and listener pattern repeated for each remaining row.
    view = Utils.findRequiredView(source, R.id.ll_add_queue, "field 'mLlAddQueue' and method 'onMLlAddQueueClicked'");
    target.mLlAddQueue = Utils.castView(view, R.id.ll_add_queue, "field 'mLlAddQueue'", LinearLayout.class);
    addQueueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlAddQueueClicked();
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
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'mLlDelete' and method 'onMLlDeleteClicked'");
    target.mLlDelete = Utils.castView(view, R.id.ll_delete, "field 'mLlDelete'", LinearLayout.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlDeleteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLlShare' and method 'onMLlShareClicked'");
    target.mLlShare = Utils.castView(view, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLlShareClicked();
      }
    });
  }

  /**
   * Clears the target first, so a second call throws rather than running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    BottomMoreDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlPlayNow = null;
    target.mLlAddQueue = null;
    target.mLlAddPlaylist = null;
    target.mLlDelete = null;
    target.mLlShare = null;

    // Detaching the listeners stops the views from keeping a reference to the dialog after its
    // view is destroyed.
    playNowView.setOnClickListener(null);
    playNowView = null;
    addQueueView.setOnClickListener(null);
    addQueueView = null;
    addPlaylistView.setOnClickListener(null);
    addPlaylistView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
