/*
 * Holds one interstitial ad that starts loading as soon as the singleton is built. It reloads
 * after being hidden, after a failed display, or when a show request finds a load error. Display
 * and hide are broadcast as AdEvent on the default EventBus, and clicks and show results go to the
 * optional MaxListener. getInstance builds the object from the first Activity given.
 */
package com.renlalin.lib_ads.applovin

import android.app.Activity
import android.util.Log

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.renlalin.lib_ads.AdEvent

import org.greenrobot.eventbus.EventBus

class MaxInterstitialAppOpenSingleton private constructor(activity: Activity) {
    /**
     * Set by a failed load and consumed by the next showInterstitialNow, which reloads then.
     */
    private var mError: Boolean = false

    init {
        Log.e("MaxInterstitialAppOpen", " loadInterstitial ")
        mInterstitialAd = MaxInterstitialAd(
            "YOUR_AD_UNIT_ID",
            activity
        )
        mInterstitialAd.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                Log.e("MaxInterstitialAppOpen", " onAdLoaded ")
            }

            override fun onAdDisplayed(ad: MaxAd) {
                Log.e("MaxInterstitialAppOpen", " onAdDisplayed ")
                setLastShowAdTimeStamp(System.currentTimeMillis())
                EventBus.getDefault().post(AdEvent(AdEvent.AdStatus.DISPLAY))
            }

            override fun onAdHidden(ad: MaxAd) {
                Log.e("MaxInterstitialAppOpen", " onAdHidden ")
                // Loads the next ad right after dismissal, so a later show can find it ready.
                mInterstitialAd.loadAd()
                EventBus.getDefault().post(AdEvent(AdEvent.AdStatus.DISMISS))
            }

            override fun onAdClicked(ad: MaxAd) {
                Log.e("MaxInterstitialAppOpen", " onAdClicked ")
                if (sListener != null) {
                    sListener!!.onAdClicked()
                }
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                Log.e("MaxInterstitialAppOpen", " onAdLoadFailed $error")
                mError = true
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                mInterstitialAd.loadAd()
                Log.e("MaxInterstitialAppOpen", " onAdDisplayFailed $error ")
            }
        })
        // Loading starts at construction, so the first show request may find the ad not yet ready.
        mInterstitialAd.loadAd()
    }

    /**
     * Shows only an already loaded ad and reports failed otherwise, without waiting. Example: if
     * the ad is ready but mError is also set, showAd runs and success fires, yet the call returns
     * false.
     */
    fun showInterstitialNow(): Boolean {
        Log.e("MaxInterstitialAppOpen", " showInterstitialNow ")
        var shown = false
        if (mInterstitialAd.isReady) {
            mInterstitialAd.showAd()
            shown = true
            if (sListener != null) {
                sListener!!.success()
            }
        } else {
            if (sListener != null) {
                sListener!!.failed()
            }
        }
        if (mError) {
            mError = false
            mInterstitialAd.loadAd()
            // A pending load error makes the call report false
            shown = false
        }
        return shown
    }

    companion object {
        /**
         * Companion-level, so it is assigned in init before any show or listener use.
         */
        private lateinit var mInterstitialAd: MaxInterstitialAd
        private var lastShowAdTimeStamp: Long = 0
        private var sInterstitialSingleton: MaxInterstitialAppOpenSingleton? = null
        private var sListener: MaxListener? = null

        fun setLastShowAdTimeStamp(showAdTimeStamp: Long) {
            lastShowAdTimeStamp = showAdTimeStamp
        }

        /**
         * Later calls ignore their Activity and return the first instance.
         */
        fun getInstance(context: Activity): MaxInterstitialAppOpenSingleton? {
            if (sInterstitialSingleton == null) {
                sInterstitialSingleton = MaxInterstitialAppOpenSingleton(context)
            }
            return sInterstitialSingleton
        }
    }
}
