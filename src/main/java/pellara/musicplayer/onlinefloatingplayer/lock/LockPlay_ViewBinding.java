/*
 * Connects a LockPlay instance to its inflated layout. The constructor finds each required child
 * of source by id, casts it to the declared widget type and stores it in the matching target
 * field. Seven clickable views also get a DebouncingOnClickListener that forwards to a target
 * handler, and they are kept in this object's own fields. unbind may run only once: it nulls every
 * target field and then detaches those listeners.
 */
package pellara.musicplayer.onlinefloatingplayer.lock;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.applovin.mediation.adapters.facebook.R;

public class LockPlay_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as spent, so a second unbind throws.
   */
  private LockPlay target;

  /**
   * Kept only so unbind can remove the click listener; the target field mIvLockMore holds the same
   * view after the cast.
   */
  private View ivLockMoreView;

  private View btnPlaymodeView;

  private View btnPreviousView;

  private View btnPlayView;

  private View btnNextView;

  private View btnFavouriteView;

  private View ivCoverView;

  /**
   * Must run on the main thread. Any id missing from source makes the Utils lookups throw, and the
   * quoted description names the field and method in the message, so the layout must contain every
   * id used here.
   */
  @UiThread
  public LockPlay_ViewBinding(LockPlay target, View source) {
    this.target = target;

    // Reused for each clickable view: it is fetched untyped first so the same reference can get a
    // listener and be stored for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_lock_more, "field 'mIvLockMore' and method 'onViewClickedMore'");
    target.mIvLockMore = Utils.castView(view, R.id.iv_lock_more, "field 'mIvLockMore'", ImageView.class);
    ivLockMoreView = view;
    // The listener captures the constructor's target parameter, not the field, so clearing
    // this.target alone would not release it; that is why unbind removes the listener. The
    // debouncing base class drops repeat clicks that arrive before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedMore();
      }
    });
    // Display-only views need no listener, so each is fetched and cast in one call and not kept
    // here.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'mTvWeek'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'mTvPercent'", TextView.class);
    target.mRlChargeLayout = Utils.findRequiredViewAsType(source, R.id.rl_charge_layout, "field 'mRlChargeLayout'", RelativeLayout.class);
    target.mAppLayout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mAppLayout'", RelativeLayout.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
    target.tvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'tvAlbum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_playmode, "field 'btnPlaymode' and method 'onBtnPlaymodeClicked'");
    target.btnPlaymode = Utils.castView(view, R.id.btn_playmode, "field 'btnPlaymode'", ImageButton.class);
    btnPlaymodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPlaymodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_previous, "field 'btnPrevious' and method 'onBtnPreviousClicked'");
    target.btnPrevious = Utils.castView(view, R.id.btn_previous, "field 'btnPrevious'", ImageButton.class);
    btnPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPreviousClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onBtnPlayClicked'");
    target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", ImageButton.class);
    btnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPlayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onBtnNextClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", ImageButton.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_favourite, "field 'btnFavourite' and method 'onBtnFavouriteClicked'");
    target.btnFavourite = Utils.castView(view, R.id.btn_favourite, "field 'btnFavourite'", ImageView.class);
    btnFavouriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnFavouriteClicked();
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
    target.durationStart = Utils.findRequiredViewAsType(source, R.id.duration_start, "field 'durationStart'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", AppCompatSeekBar.class);
    target.durationEnd = Utils.findRequiredViewAsType(source, R.id.duration_end, "field 'durationEnd'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
    // ivCover routes to onViewClicked, a different handler from the lock-more button's
    // onViewClickedMore.
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onViewClicked'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    ivCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Subclasses must call super. The target reference is read and nulled first, so a repeated call
   * fails with IllegalStateException before touching any field.
   */
  @Override
  @CallSuper
  public void unbind() {
    LockPlay target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the target no longer holds views from the released layout.
    target.mIvLockMore = null;
    target.mTvTime = null;
    target.mTvWeek = null;
    target.mTvDate = null;
    target.mTvPercent = null;
    target.mRlChargeLayout = null;
    target.mAppLayout = null;
    target.tvSongName = null;
    target.tvAlbum = null;
    target.btnPlaymode = null;
    target.btnPrevious = null;
    target.btnPlay = null;
    target.btnNext = null;
    target.btnFavourite = null;
    target.rootLayout = null;
    target.durationStart = null;
    target.seekBar = null;
    target.durationEnd = null;
    target.adContainer = null;
    target.ivCover = null;

    // Removing each listener breaks the view-to-target link the anonymous listeners hold; the kept
    // view references are then dropped too.
    ivLockMoreView.setOnClickListener(null);
    ivLockMoreView = null;
    btnPlaymodeView.setOnClickListener(null);
    btnPlaymodeView = null;
    btnPreviousView.setOnClickListener(null);
    btnPreviousView = null;
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnFavouriteView.setOnClickListener(null);
    btnFavouriteView = null;
    ivCoverView.setOnClickListener(null);
    ivCoverView = null;
  }
}
