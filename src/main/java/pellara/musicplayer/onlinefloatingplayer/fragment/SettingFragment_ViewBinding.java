/*
 * Connects SettingFragment's fields to views in its inflated layout and sends clicks on six rows
 * to the fragment's handler methods. The constructor looks up each view by id, assigns it to the
 * fragment and keeps its own reference to each clickable view. unbind later nulls the fragment's
 * fields and detaches those listeners. ButterKnife.bind creates this object, and the fragment's
 * onDestroyView calls unbind through the returned Unbinder.
 */
package pellara.musicplayer.onlinefloatingplayer.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, which is how a second unbind call is detected.
     */
    private SettingFragment target;

    /**
     * These references are kept only so unbind can remove the click listeners set in the
     * constructor.
     */
    private View rateUsView;
    private View powerSavingView;
    private View shareAppView;
    private View selectSizeView;
    private View sleepView;
    private View downloadView;

    @UiThread
    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws, quoting the given description, if the id is missing from the
        // layout, so a layout mismatch fails at bind time.
        view = Utils.findRequiredView(source, 2131362863, "field 'mRateUs' and method 'onMRateUsClicked'");
        target.mRateUs = Utils.castView(view, 2131362863, "field 'mRateUs'", RelativeLayout.class);
        this.rateUsView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run the
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMRateUsClicked();
            }
        });
        view = Utils.findRequiredView(source, 2131362827, "field 'mPowerSaving' and method 'onMPowerSavingClicked'");
        target.mPowerSaving = Utils.castView(view, 2131362827, "field 'mPowerSaving'", RelativeLayout.class);
        this.powerSavingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMPowerSavingClicked();
            }
        });
        view = Utils.findRequiredView(source, 2131362951, "field 'mShareApp' and method 'onViewClicked'");
        target.mShareApp = Utils.castView(view, 2131362951, "field 'mShareApp'", RelativeLayout.class);
        this.shareAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        // Fields with no click method are only found and cast. onCreateView adds listeners to some
        // of them itself.
        target.mCbLock = Utils.findRequiredViewAsType(source, 2131362041, "field 'mCbLock'", SwitchCompat.class);
        target.mRlLock = Utils.findRequiredViewAsType(source, 2131362897, "field 'mRlLock'", RelativeLayout.class);
        target.mCountry = Utils.findRequiredViewAsType(source, 2131362100, "field 'mCountry'", RelativeLayout.class);
        target.mIvCountry = Utils.findRequiredViewAsType(source, 2131362354, "field 'mIvCountry'", ImageView.class);
        view = Utils.findRequiredView(source, 2131362945, "field 'mSelectSize' and method 'onSelectSize'");
        target.mSelectSize = Utils.castView(view, 2131362945, "field 'mSelectSize'", RelativeLayout.class);
        this.selectSizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSelectSize();
            }
        });
        view = Utils.findRequiredView(source, 2131362965, "field 'mSleep' and method 'onSleep'");
        target.mSleep = Utils.castView(view, 2131362965, "field 'mSleep'", RelativeLayout.class);
        this.sleepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSleep();
            }
        });
        view = Utils.findRequiredView(source, 2131362890, "field 'rlDownload' and method 'onDownload'");
        target.rlDownload = Utils.castView(view, 2131362890, "field 'rlDownload'", RelativeLayout.class);
        this.downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDownload();
            }
        });
        target.privacy = Utils.findRequiredViewAsType(source, 2131362831, "field 'privacy'", RelativeLayout.class);
        target.themeChange = Utils.findRequiredViewAsType(source, 2131363060, "field 'themeChange'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingFragment target = this.target;
        // A second call fails here with a clear message instead of on the views that are already
        // null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the fragment holds no views past the end of its view's life, and any later
        // use of these fields sees null.
        target.mRateUs = null;
        target.mPowerSaving = null;
        target.mShareApp = null;
        target.mCbLock = null;
        target.mRlLock = null;
        target.mCountry = null;
        target.mIvCountry = null;
        target.mSelectSize = null;
        target.mSleep = null;
        target.rlDownload = null;
        target.privacy = null;
        target.themeChange = null;

        // Removing each listener breaks the link from the view back to the fragment.
        this.rateUsView.setOnClickListener(null);
        this.rateUsView = null;
        this.powerSavingView.setOnClickListener(null);
        this.powerSavingView = null;
        this.shareAppView.setOnClickListener(null);
        this.shareAppView = null;
        this.selectSizeView.setOnClickListener(null);
        this.selectSizeView = null;
        this.sleepView.setOnClickListener(null);
        this.sleepView = null;
        this.downloadView.setOnClickListener(null);
        this.downloadView = null;
    }
}
