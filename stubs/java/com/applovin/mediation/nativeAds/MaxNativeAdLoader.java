/* Stand-in for the AppLovin MAX SDK: a native ad loader whose loads answer "no fill". */
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.NoFill;

public class MaxNativeAdLoader {
    private final String mAdUnitId;
    private MaxNativeAdListener mListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        mAdUnitId = adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        mListener = listener;
    }

    /**
     * The view is ignored and every load fails with no fill; the real SDK requests an ad and can
     * report onNativeAdLoaded.
     */
    public void loadAd(MaxNativeAdView view) {
        NoFill.answer(new NoFill.Callback() {
            @Override
            public void onFailed(MaxError error) {
                if (mListener != null) {
                    mListener.onNativeAdLoadFailed(mAdUnitId, error);
                }
            }
        });
    }

    public void destroy(MaxAd ad) {
    }
}
