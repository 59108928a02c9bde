/*
 * Sets the AppLovin SDK's mediation provider to MAX, then starts SDK initialization with a
 * callback that ignores the returned configuration.
 */
package com.renlalin.lib_ads.applovin;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public class MaxAdManager {

    public static void initAd(Context context) {
        // This comes before initializeSdk so the provider is already set when initialization
        // begins.
        AppLovinSdk.getInstance(context).setMediationProvider("max");
        AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
            public void onSdkInitialized(AppLovinSdkConfiguration configuration) {}
        });
    }
}
