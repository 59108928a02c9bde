/*
 * Checks that MaxNativeBanner.load, run in a plain Application under Robolectric, reports exactly
 * one failure to its MaxListener, never reports success, and adds no view to the container.
 */
package com.renlalin.lib_ads.applovin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaxNativeBannerTest {
    @Test
    public void loadAnswersNoFillThroughTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        LinearLayout container = new LinearLayout(app);
        // Index 0 counts success calls and index 1 counts failed calls; using an array lets the
        // anonymous listener change them.
        final int[] calls = new int[2];
        new MaxNativeBanner().load(app, "unit", container, new MaxListener() {
            @Override
            public void success() {
                calls[0]++;
            }

            @Override
            public void failed() {
                calls[1]++;
            }

            @Override
            public void onAdClicked() {
            }
        });
        // Lets callbacks posted to the main looper run before the counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, calls[0]);
        assertEquals(1, calls[1]);
        assertEquals(0, container.getChildCount());
    }
}
