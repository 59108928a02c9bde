/*
 * Stand-in for the AppLovin MAX SDK (an ad service, not served here): only the members the app
 * calls. Initialization answers at once; ads never fill (see MaxInterstitialAd, MaxNativeAdLoader).
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static AppLovinSdk sInstance;
    private String mMediationProvider;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppLovinSdk();
        }
        return sInstance;
    }

    public void setMediationProvider(String provider) {
        mMediationProvider = provider;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        if (listener != null) {
            listener.onSdkInitialized(new AppLovinSdkConfiguration());
        }
    }
}
