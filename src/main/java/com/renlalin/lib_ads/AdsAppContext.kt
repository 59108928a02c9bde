/*
 * Keeps the first Application passed in and, on that first call only, starts MaxAdManager and the
 * app-open manager; later calls just return the stored instance.
 */
package com.renlalin.lib_ads

import android.app.Application

import com.renlalin.lib_ads.applovin.MaxAdManager
import com.renlalin.lib_ads.applovin.MaxAppOpenManager

class AdsAppContext {

    companion object {
        private lateinit var instance: Application

        fun initContext(app: Application): Application {
            if (!::instance.isInitialized) {
                instance = app
                init()
            }
            return instance
        }

        private fun init(){
            MaxAdManager.initAd(instance)
            MaxAppOpenManager(instance)
        }
    }
}
