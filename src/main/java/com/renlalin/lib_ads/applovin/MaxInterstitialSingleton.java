/*
 * Keeps one interstitial ad for the whole process, loads it when the instance is built, and
 * reloads it after each close or display failure. showInterstitialNow shows the ad at most once
 * every 30 seconds. The 30 seconds run from the static lastShowAdTimeStamp, which is set when an
 * ad actually appears. Display and dismiss are posted to the default EventBus as AdEvent objects.
 * Show results and clicks go to the MaxListener that the last listener-taking getInstance call
 * stored. A failed load only raises a flag, and the next show attempt past the time check uses
 * that flag to load again.
 */
package com.renlalin.lib_ads.applovin;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.renlalin.lib_ads.AdEvent;

import org.greenrobot.eventbus.EventBus;

public class MaxInterstitialSingleton {
    /**
     * Static because the single instance owns it and the listener callbacks use it to reload.
     */
    private static MaxInterstitialAd mInterstitialAd;
    private static MaxInterstitialSingleton sInterstitialSingleton;
    private static MaxListener sListener;
    /**
     * Zero means no ad has been shown, so the first check against it always passes.
     */
    public static long lastShowAdTimeStamp = 0;
    /**
     * Set by a failed load and cleared by the next showInterstitialNow that passes the 30-second
     * check.
     */
    private boolean mError = false;

    /**
     * Every call replaces the shared listener, even when the instance already exists; the activity
     * is used only on the first call.
     */
    public static MaxInterstitialSingleton getInstance(Activity activity, MaxListener listener) {
        sListener = listener;
        if (sInterstitialSingleton == null) {
            sInterstitialSingleton = new MaxInterstitialSingleton(activity);
        }
        return sInterstitialSingleton;
    }

    /**
     * Leaves any listener stored earlier in place, so callbacks still go to it.
     */
    public static MaxInterstitialSingleton getInstance(Activity activity) {
        if (sInterstitialSingleton == null) {
            sInterstitialSingleton = new MaxInterstitialSingleton(activity);
        }
        return sInterstitialSingleton;
    }

    private MaxInterstitialSingleton(Activity activity) {
        mInterstitialAd = new MaxInterstitialAd("53c314d8048d3419", activity);
        mInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // The timestamp is taken when the ad actually appears, not when showAd is called.
                lastShowAdTimeStamp = System.currentTimeMillis();
                EventBus.getDefault().post(new AdEvent(AdEvent.AdStatus.DISPLAY));
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // The next ad is requested as soon as this one closes, so a later show can find it
                // ready.
                mInterstitialAd.loadAd();
                EventBus.getDefault().post(new AdEvent(AdEvent.AdStatus.DISMISS));
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (sListener != null) {
                    sListener.onAdClicked();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // No retry here; the reload happens in showInterstitialNow.
                mError = true;
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // The failed ad is spent; a new one is loaded for the next show.
                mInterstitialAd.loadAd();
            }
        });
        mInterstitialAd.loadAd();
    }

    /**
     * 此插页式广告当前不能立即使用，则为 false
     * 30s 显示一次
     */
    public boolean showInterstitialNow() {
        boolean result= false;
        // Example: after a display at time t, calls before t+30000 ms return false and notify no
        // listener.
        if ((System.currentTimeMillis() - lastShowAdTimeStamp) >= 30 * 1000) {//>=30s
            if (mInterstitialAd.isReady()) {
                mInterstitialAd.showAd();
                if (sListener != null) {
                    sListener.success();
                }
                result = true;
            } else {
                if (sListener != null) {
                    sListener.failed();
                }
            }
            // A pending load failure forces false, even when showAd was just called, and starts a
            // new load.
            if (mError) {
                mError = false;
                mInterstitialAd.loadAd();
                result = false;
            }
        }
        return result;
    }
}
