/*
 * Loads one native ad for a given unit id and layout and places the rendered view into a given
 * container. Each call to load builds a new MaxNativeAdLoader, registers its listeners, and asks
 * for an ad rendered into a template from createNativeAdView. When the ad loads, the callback
 * frees the previous ad, replaces the container's content and reports success. Failures and clicks
 * go straight to the MaxListener.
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

public class MaxNative {
    private MaxAd loadedNativeAd;
    private MaxNativeAdLoader nativeAdLoader;

    /**
     * The listener must be non-null, because every callback calls it without a check. A second
     * call replaces nativeAdLoader, so any earlier ad is later destroyed through the new loader.
     */
    public void load(Context context, String unitId, ViewGroup container, int layoutId, MaxListener listener) {
        nativeAdLoader = new MaxNativeAdLoader(unitId, context);
        nativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {

            }
        });
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(@Nullable MaxNativeAdView maxNativeAdView, MaxAd ad) {
                Log.e("AppLovinSdk", "onNativeAdLoaded");
                // Cleanup any pre-existing native ad to prevent memory leaks.
                if (loadedNativeAd != null) {
                    nativeAdLoader.destroy(loadedNativeAd);
                }

                // Save ad for cleanup.
                loadedNativeAd = ad;

                // Add ad view to view.
                container.removeAllViews();
                // After the removal above, the container holds only this newest ad view.
                container.addView(maxNativeAdView);
                listener.success();
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                Log.e("AppLovinSdk", "onNativeAdLoadFailed  " + adUnitId + "MaxError:" + error);
                listener.failed();
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
                listener.onAdClicked();
            }
        });
        // The template passed here is the view the SDK fills in and returns to onNativeAdLoaded.
        nativeAdLoader.loadAd(createNativeAdView(layoutId, context));
    }

    /**
     * The layout must contain views with the ids native_title, native_text, native_icon_image,
     * ad_media and native_cta. The binder maps them to the title, body, icon, media and
     * call-to-action slots.
     */
    private MaxNativeAdView createNativeAdView(int layoutId, Context context) {
        final MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(layoutId)
                .setTitleTextViewId(R.id.native_title)
                .setBodyTextViewId(R.id.native_text)
                .setIconImageViewId(R.id.native_icon_image)
                .setMediaContentViewGroupId(R.id.ad_media)
                .setCallToActionButtonId(R.id.native_cta).build();
        return new MaxNativeAdView(binder, context);
    }
}
