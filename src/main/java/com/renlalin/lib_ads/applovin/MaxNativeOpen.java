/*
 * Preloads a native ad for the fixed max_native_open layout and holds the rendered view until a
 * caller takes it. load must run first, because it sets the shared context and the loader that
 * loadAds and isReady depend on. The loaded callback frees any ad stored earlier and not yet
 * handed out, then stores the new view and ad. isReady reports whether a stored ad exists and
 * starts a load when none does. getAdView hands the view out and marks the ad as taken, so later
 * loads do not destroy it.
 */
package com.renlalin.lib_ads.applovin;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.example.lib_ads.R;

public class MaxNativeOpen {
    private MaxNativeAdLoader nativeAdLoader;
    private MaxAd loadedNativeAd;
    private MaxNativeAdView mMaxNativeAdView;
    /**
     * Updated only by isReady, which recomputes it on every call.
     */
    private Boolean isReady = false;
    /**
     * Static and set by load; loadAds uses it to inflate the template view.
     */
    static Context mContext;

    static MaxNativeOpen mMaxNativeOpen;

    /**
     * Only creates the object; nothing is loaded until load is called.
     */
    public static MaxNativeOpen getInstance() {
        if (mMaxNativeOpen == null) {
            mMaxNativeOpen = new MaxNativeOpen();
        }
        return mMaxNativeOpen;
    }

    /**
     * Calling load again replaces the loader, and any stored ad is then destroyed through the new
     * one.
     */
    public void load(Context context) {
        MaxNativeOpen.mContext = context;
        nativeAdLoader = new MaxNativeAdLoader("6c7f389b5ad8bd88", context);
        nativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {

            }
        });
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(@Nullable MaxNativeAdView maxNativeAdView, MaxAd ad) {
                Log.e("AppLovinSdk", "open onNativeAdLoaded");
                // The view is stored but not attached anywhere; getAdView hands it out later. An
                // ad stored earlier and not handed out is freed.
                if (loadedNativeAd != null) {
                    nativeAdLoader.destroy(loadedNativeAd);
                }
                mMaxNativeAdView = maxNativeAdView;
                loadedNativeAd = ad;
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                Log.e("AppLovinSdk", "open onNativeAdLoadFailed  " + adUnitId + "MaxError:" + error);
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
            }
        });
        // The first request starts right after the listeners are registered.
        loadAds();
    }

    private MaxNativeAdView createNativeAdView(int layoutId, Context context) {
        final MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(layoutId)
                .setTitleTextViewId(R.id.native_title)
                .setBodyTextViewId(R.id.native_text)
                .setIconImageViewId(R.id.native_icon_image)
                .setMediaContentViewGroupId(R.id.ad_media)
                .setCallToActionButtonId(R.id.native_cta).build();
        return new MaxNativeAdView(binder, context);
    }

    /**
     * 加载
     */
    public void loadAds() {
        // Frees an ad that was stored but never handed out before asking for a new one; after
        // getAdView this is null, so the view already given out is kept.
        if (loadedNativeAd != null) {
            nativeAdLoader.destroy(loadedNativeAd);
        }
        nativeAdLoader.loadAd(createNativeAdView(R.layout.max_native_open, mContext));
    }

    /**
     * 广告是不是已经好了
     */
    public Boolean isReady() {
        // Example: after a successful load this returns true; after getAdView clears the ad, the
        // next call returns false and starts a new load.
        if (loadedNativeAd != null) {
            isReady = true;
        } else {
            // A failed load stores nothing, so this also serves as the retry.
            loadAds();
            isReady = false;
        }
        return isReady;
    }

    /**
     * 拿出广告
     */
    public MaxNativeAdView getAdView() {
        // Marks the ad as taken so loadAds and the loaded callback will not destroy it. The view
        // field is left set, so a second call returns the same view.
        loadedNativeAd = null;
        return mMaxNativeAdView;
    }
}
