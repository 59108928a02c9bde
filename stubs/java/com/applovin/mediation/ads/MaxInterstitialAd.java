/* Stand-in for the AppLovin MAX SDK: an interstitial whose loads answer "no fill". */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.NoFill;

public class MaxInterstitialAd {
    private final String mAdUnitId;
    private MaxAdListener mListener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        mAdUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        NoFill.answer(new NoFill.Callback() {
            @Override
            public void onFailed(MaxError error) {
                if (mListener != null) {
                    mListener.onAdLoadFailed(mAdUnitId, error);
                }
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    /** Nothing is ever ready, so there is nothing to show. */
    public void showAd() {
    }
}
