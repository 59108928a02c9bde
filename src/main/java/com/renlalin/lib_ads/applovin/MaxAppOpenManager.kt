/*
 * Shows an interstitial when the app returns to the foreground, over the activity last started or
 * resumed. Activity callbacks keep currentActivity up to date, and the process-wide ON_START event
 * reads it. The event skips play, ad and splash screens, and it also skips the ad while a service
 * has flagged itself running through setServiceRunning. Building an instance registers both
 * observers, so it is built once with the Application.
 */
package com.renlalin.lib_ads.applovin

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

class MaxAppOpenManager(myApplication: Application) : Application.ActivityLifecycleCallbacks,
        LifecycleObserver {
    /**
     * Null after any activity is destroyed; then ON_START only logs.
     */
    private var currentActivity: Activity? = null
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    companion object {
        /**
         * Companion state shared by every instance; while true, the foreground interstitial is not
         * shown.
         */
        private var isServiceRunning = false

        fun setServiceRunning(running: Boolean) {
            isServiceRunning = running
        }


    }

    init {
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /** LifecycleObserver methods  */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        val activity = currentActivity
        if (activity != null) {
            // Matches by substring, so any class name containing these words is skipped.
            if (activity.localClassName.contains("PlayActivity")
                    || activity.localClassName.contains("ShowAd")
                    || activity.localClassName.contains("SplashActivity")
            ) {
                return
            }
            //进入软件才会插屏广告
            Log.d("MaxInterstitialAppOpen", "isServiceRunning : " + isServiceRunning)
            if (!isServiceRunning) {
                val interstitial =
                    MaxInterstitialAppOpenSingleton.getInstance(currentActivity!!)
                interstitial!!.showInterstitialNow()
            }
        }
        Log.d("AppOpenManager", "onStart")
    }
}
