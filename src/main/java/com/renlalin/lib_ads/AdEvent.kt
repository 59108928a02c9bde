/*
 * Event payload posted when an interstitial is displayed or dismissed.
 */
package com.renlalin.lib_ads

class AdEvent(val mAdStatus: AdStatus) {
    enum class AdStatus {
        DISPLAY, DISMISS
    }
}
