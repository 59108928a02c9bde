/*
 * Each test builds SplashActivity and moves the main looper's clock forward with idleFor, to check
 * which exit starts MainActivity and that it starts at most once. assertOpened takes the next
 * started intent from the shadow and compares class names. A later null from
 * getNextStartedActivity shows that no second start happened. Tests that call setup() show the
 * window, while create() alone does not, which decides whether the ad request or only the 9 s
 * fallback runs.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import pellara.musicplayer.onlinefloatingplayer.main.MainActivity;
import pellara.musicplayer.onlinefloatingplayer.player.ScreenSize;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;

/** The launch screen: privacy link, enter, the interstitial's end and the 9 s fallback. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * getNextStartedActivity removes the intent it returns, so a later call sees only later
     * starts.
     */
    private static void assertOpened(Class<?> screen, ShadowActivity shadow) {
        Intent next = shadow.getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void privacyLinkOpensThePolicyAndConfigIsStored() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After setup and idle, the status bar height must be recorded and the Firebase config
        // stored with "real_content" in it.
        assertTrue(ScreenSize.STATUS_BAR_HEIGHT > 0);
        assertTrue(SuperSp.getFirebaseConfig(activity).contains("real_content"));
        Spanned text = (Spanned) activity.tv_policy.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first link span must end at the end of the text; clicking it opens PrivacyActivity.
        assertEquals(text.length(), text.getSpanEnd(links[0]));
        links[0].onClick(activity.tv_policy);
        assertOpened(PrivacyActivity.class, shadowOf(activity));
    }

    @Test
    public void enterOpensTheMainScreenOnce() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Enter starts MainActivity and finishes the splash. Ten more seconds pass the 9 s
        // fallback, and nothing else may start.
        activity.mEnterLayout.performClick();
        assertOpened(MainActivity.class, shadowOf(activity));
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unfilledInterstitialOpensTheMainScreenAfterTwoSeconds() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 1900 ms nothing has started, and by 2100 ms MainActivity has, which brackets the 2 s
        // delay. Ten more seconds then prove no second start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertOpened(MainActivity.class, shadowOf(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void leavingBeforeAnyExitOpensNothingLater() {
        // Only created, then backed out and destroyed; ten seconds pass every timer and nothing
        // may start.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        splash.get().onBackPressed();
        splash.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void fallbackOpensTheMainScreenAfterNineSecondsWhenNoAdIsAsked() {
        // Created but never shown: the ad request waits for the window, the fallback does not.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).create().get();
        // 8900 ms and then 9100 ms bracket the 9 s fallback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertOpened(MainActivity.class, shadowOf(activity));
    }
}
