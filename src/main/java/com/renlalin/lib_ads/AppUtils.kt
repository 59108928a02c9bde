/*
 * Records whether the app is debuggable and logs the result.
 */
package com.renlalin.lib_ads

import android.content.pm.ApplicationInfo
import android.util.Log

object AppUtils {

    private var isDebug: Boolean = false

    fun syncIsDebug(info: ApplicationInfo?) {
        // A null info keeps the earlier value, which is false until set.
        if (info != null) {
            //调试模式，使用日志
            isDebug = 0 != info.flags and ApplicationInfo.FLAG_DEBUGGABLE
        }

        Log.e("AppUtils", " isDebug" + isDebug)
    }
}
