/*
 * Fills the player screen's view fields on a PlayActivity from an inflated view tree and sends
 * taps on eight of those views to the activity's handler methods. The constructor looks up each
 * view by id and casts it to the field's type. It keeps every clickable view in its own field so
 * that unbind can detach the listener later. unbind may run once: it clears all eighteen view
 * fields on the activity, removes the eight listeners and drops its own references, and a second
 * call throws.
 */
package pellara.musicplayer.onlinefloatingplayer.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.applovin.mediation.adapters.facebook.R;

public class PlayActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null also marks the binding as
   * already cleared.
   */
  private PlayActivity target;

  /**
   * Each of these eight fields holds one view that got a click listener in the constructor, and
   * unbind uses it only to remove that listener.
   */
  private View playerCoverClickTarget;

  private View btnDownClickTarget;

  private View btnOptionsClickTarget;

  private View btnPlaymodeClickTarget;

  private View btnPreviousClickTarget;

  private View btnPlayClickTarget;

  private View btnNextClickTarget;

  private View btnFavouriteClickTarget;

  /**
   * Runs on the UI thread after the layout has been inflated into source; each required lookup
   * throws if its id is missing or the view has another type, so the layout and the activity's
   * fields must stay in step.
   */
  @UiThread
  public PlayActivity_ViewBinding(PlayActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: the view is found once, cast into the
    // activity field, remembered in a click-target field, then given a listener.
    View view;
    target.mRootParent = Utils.findRequiredViewAsType(source, 2131362909, "field 'mRootParent'", LinearLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, 2131363078, "field 'mToolBar'", Toolbar.class);
    target.mPlayerContainer = Utils.findRequiredViewAsType(source, 2131362795, "field 'mPlayerContainer'", FrameLayout.class);
    // The description text is only used in the error message when the view is missing, which is
    // why it names both the field and the handler method.
    view = Utils.findRequiredView(source, 2131362797, "field 'mPlayerCover' and method 'onViewClicked'");
    target.mPlayerCover = Utils.castView(view, 2131362797, "field 'mPlayerCover'", LinearLayout.class);
    playerCoverClickTarget = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps, so a burst of taps calls the
    // handler once; the clicked view p0 is not passed on, so the handlers take no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131362012, "field 'mBtnDown' and method 'onDownloadClick'");
    target.mBtnDown = Utils.castView(view, 2131362012, "field 'mBtnDown'", ImageButton.class);
    btnDownClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClick();
      }
    });
    target.mTvSongName = Utils.findRequiredViewAsType(source, 2131363385, "field 'mTvSongName'", TextView.class);
    target.mTvAlbum = Utils.findRequiredViewAsType(source, 2131363360, "field 'mTvAlbum'", TextView.class);
    view = Utils.findRequiredView(source, 2131362018, "field 'mBtnOptions' and method 'onMBtnOptionsClicked'");
    target.mBtnOptions = Utils.castView(view, 2131362018, "field 'mBtnOptions'", ImageButton.class);
    btnOptionsClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnOptionsClicked();
      }
    });
    target.mDurationStart = Utils.findRequiredViewAsType(source, 2131362163, "field 'mDurationStart'", TextView.class);
    // The id here comes from a named resource constant instead of a literal, and both forms are
    // plain int ids when the code runs.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", AppCompatSeekBar.class);
    target.mDurationEnd = Utils.findRequiredViewAsType(source, 2131362161, "field 'mDurationEnd'", TextView.class);
    view = Utils.findRequiredView(source, 2131362020, "field 'mBtnPlaymode' and method 'onMBtnPlaymodeClicked'");
    target.mBtnPlaymode = Utils.castView(view, 2131362020, "field 'mBtnPlaymode'", ImageButton.class);
    btnPlaymodeClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnPlaymodeClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131362021, "field 'mBtnPrevious' and method 'onMBtnPreviousClicked'");
    target.mBtnPrevious = Utils.castView(view, 2131362021, "field 'mBtnPrevious'", ImageButton.class);
    btnPreviousClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnPreviousClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131362019, "field 'mBtnPlay' and method 'onMBtnPlayClicked'");
    target.mBtnPlay = Utils.castView(view, 2131362019, "field 'mBtnPlay'", ImageButton.class);
    btnPlayClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnPlayClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131362017, "field 'mBtnNext' and method 'onMBtnNextClicked'");
    target.mBtnNext = Utils.castView(view, 2131362017, "field 'mBtnNext'", ImageButton.class);
    btnNextClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnNextClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131362015, "field 'mBtnFavourite' and method 'onMBtnFavouriteClicked'");
    // Unlike the other buttons this view is cast to ImageView, so the activity's field must be
    // declared as a type that can hold an ImageView.
    target.mBtnFavourite = Utils.castView(view, 2131362015, "field 'mBtnFavourite'", ImageView.class);
    btnFavouriteClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnFavouriteClicked();
      }
    });
    // The last two views are only assigned and get no listener, so unbind has no click target to
    // clear for them.
    target.mRvSongList = Utils.findRequiredViewAsType(source, 2131362981, "field 'mRvSongList'", RecyclerView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayActivity target = this.target;
    // Fails fast on a second unbind, before the click-target fields, already null by then, could
    // be dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads any of these fields gets null, so it must not touch the
    // views once unbound.
    target.mRootParent = null;
    target.mToolBar = null;
    target.mPlayerContainer = null;
    target.mPlayerCover = null;
    target.mBtnDown = null;
    target.mTvSongName = null;
    target.mTvAlbum = null;
    target.mBtnOptions = null;
    target.mDurationStart = null;
    target.mSeekBar = null;
    target.mDurationEnd = null;
    target.mBtnPlaymode = null;
    target.mBtnPrevious = null;
    target.mBtnPlay = null;
    target.mBtnNext = null;
    target.mBtnFavourite = null;
    target.mRvSongList = null;
    target.adContainer = null;

    // The anonymous listeners capture target, so removing them cuts the link from the views back
    // to the activity.
    playerCoverClickTarget.setOnClickListener(null);
    playerCoverClickTarget = null;
    btnDownClickTarget.setOnClickListener(null);
    btnDownClickTarget = null;
    btnOptionsClickTarget.setOnClickListener(null);
    btnOptionsClickTarget = null;
    btnPlaymodeClickTarget.setOnClickListener(null);
    btnPlaymodeClickTarget = null;
    btnPreviousClickTarget.setOnClickListener(null);
    btnPreviousClickTarget = null;
    btnPlayClickTarget.setOnClickListener(null);
    btnPlayClickTarget = null;
    btnNextClickTarget.setOnClickListener(null);
    btnNextClickTarget = null;
    btnFavouriteClickTarget.setOnClickListener(null);
    btnFavouriteClickTarget = null;
  }
}
