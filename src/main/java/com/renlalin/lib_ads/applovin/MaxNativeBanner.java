/*
 * Loads a native ad for a given unit id into the fixed max_native_bottom layout and shows it in a
 * given container. It follows the same steps as MaxNative, but the layout is fixed and its binder
 * has no media slot. A new loader is created on each load call. A successful load frees the
 * previous ad, swaps the container's content and calls success. Failures and clicks are passed to
 * the MaxListener.
 */
package com.renlalin.lib_ads.applovin;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.example.lib_ads.R;

public class MaxNativeBanner {
    private MaxAd loadedNativeAd;
    private MaxNativeAdLoader nativeAdLoader;

    /**
     * The listener must be non-null, because every callback calls it directly. The previous ad is
     * tracked per instance, so only this object's older ad gets destroyed.
     */
    public void load(Context context, String unitId, ViewGroup container, MaxListener listener) {
        nativeAdLoader = new MaxNativeAdLoader(unitId, context);
        nativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {

            }
        });
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(@Nullable MaxNativeAdView maxNativeAdView, MaxAd ad) {
                Log.d("AppLovinSdk", "onNativeAdLoaded");
                // Cleanup any pre-existing native ad to prevent memory leaks.
                if (loadedNativeAd != null) {
                    nativeAdLoader.destroy(loadedNativeAd);
                }

                // Save ad for cleanup.
                loadedNativeAd = ad;

                // Add ad view to view.
                container.removeAllViews();
                // removeAllViews runs just before this, so only one ad view stays in the
                // container.
                container.addView(maxNativeAdView);
                listener.success();
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                Log.d("AppLovinSdk", "onNativeAdLoadFailed  " + adUnitId + "MaxError:" + error);
                listener.failed();
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
                listener.onAdClicked();
            }
        });
        // Because the binder sets no media view, max_native_bottom needs only the title, body,
        // icon and call-to-action ids.
        nativeAdLoader.loadAd(createNativeAdView(R.layout.max_native_bottom, context));
    }

    /**
     * This binder differs from MaxNative's only in having no media view id.
     */
    private MaxNativeAdView createNativeAdView(int layoutId, Context context) {
        final MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(layoutId)
                .setTitleTextViewId(R.id.native_title)
                .setBodyTextViewId(R.id.native_text)
                .setIconImageViewId(R.id.native_icon_image)
                .setCallToActionButtonId(R.id.native_cta).build();
        return new MaxNativeAdView(binder, context);
    }
}
