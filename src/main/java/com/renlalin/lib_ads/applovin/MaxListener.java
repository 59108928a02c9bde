/*
 * Callbacks the ad wrappers use to report success, failure and clicks.
 */
package com.renlalin.lib_ads.applovin;

public interface MaxListener {
    void success();
    void failed();
    void onAdClicked();
}
