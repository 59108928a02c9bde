/*
 * Returns true with percent-in-100 odds: it draws 1..100, so percent 30 passes 30 values.
 */
package com.renlalin.lib_ads

import java.util.Random

object AdUtils {
    fun getRandomBoolean(percent: Int): Boolean {
        val random = Random()
        return random.nextInt(100) + 1 <= percent
    }

}
