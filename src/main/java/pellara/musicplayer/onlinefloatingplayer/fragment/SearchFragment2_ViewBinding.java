/*
 * ButterKnife-style binder for SearchFragment2: the constructor finds the back arrow, the search
 * box and the clear button in the inflated view, assigns them to the fragment's fields, and
 * attaches debounced click listeners that call onViewClicked and onClick. unbind() reverses all of
 * this and may run only once.
 */
package pellara.musicplayer.onlinefloatingplayer.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pellara.musicplayer.onlinefloatingplayer.R;

public class SearchFragment2_ViewBinding implements Unbinder {
  private SearchFragment2 target;

  private View viewIvBack;

  private View viewBtnTextClean;

  @UiThread
  public SearchFragment2_ViewBinding(final SearchFragment2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string goes into that error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEdit'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_text_clean, "field 'mBtnTextClean' and method 'onClick'");
    target.mBtnTextClean = Utils.castView(view, R.id.btn_text_clean, "field 'mBtnTextClean'", ImageButton.class);
    viewBtnTextClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment2 target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mSearchEdit = null;
    target.mBtnTextClean = null;

    // Removing the listeners drops their reference to the fragment along with the view fields.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnTextClean.setOnClickListener(null);
    viewBtnTextClean = null;
  }
}
