/*
 * Full-screen page that shows a native ad preloaded by the MaxNativeOpen singleton and closes when
 * the enter area is tapped. On destroy it starts the next load, so an ad can be ready on the next
 * visit.
 */
package com.renlalin.lib_ads.applovin

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.example.lib_ads.R

class AppOpenActivity : Activity() {
    private var adContainer: FrameLayout? = null
    private var clEnter: ConstraintLayout? = null
    private val maxNativeOpen = MaxNativeOpen.getInstance()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_app_open)
        this.initLayout()
    }

    fun initLayout() {
        adContainer = findViewById(R.id.ad_cover_layout)
        clEnter = findViewById(R.id.cl_enter)
        // Before the first load (started in onDestroy) there is no loader to ask.
        val ready: Boolean = MaxNativeOpen.mContext != null && maxNativeOpen.isReady
        // When not ready, the container keeps its layout contents.
        if (ready) {
            // Clearing first leaves the ad view as the container's only child.
            adContainer!!.removeAllViews()
            adContainer!!.addView(maxNativeOpen.adView)
        }
        // Tapping only finishes the activity, and onDestroy then triggers the next load.
        clEnter!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
    }


    override fun onDestroy() {
        maxNativeOpen.load(this)
        super.onDestroy()
    }
}
