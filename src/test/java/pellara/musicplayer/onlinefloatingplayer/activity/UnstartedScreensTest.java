/*
 * Builds three activities directly with Robolectric and checks that each one finishes.
 * AboutusActivity shows version "V1.0" and finishes on the home item. ShowAd finishes right after
 * setup. AppOpenActivity finishes once its enter view is clicked.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;

import com.renlalin.lib_ads.applovin.AppOpenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import pellara.musicplayer.onlinefloatingplayer.R;

/** The screens nothing starts yet still open and close. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    @Test
    public void aboutShowsTheVersionAndHomeCloses() {
        AboutusActivity activity = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        assertEquals("V1.0", activity.mVersion.getText().toString());
        // RoboMenuItem supplies a menu item with the home id, so onOptionsItemSelected can be
        // called with no real toolbar menu.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showAdClosesWithoutAnInterstitial() {
        // ShowAd has already called finish by the time setup() returns.
        assertTrue(Robolectric.buildActivity(ShowAd.class).setup().get().isFinishing());
    }

    @Test
    public void appOpenEnterCloses() {
        AppOpenActivity activity = Robolectric.buildActivity(AppOpenActivity.class).setup().get();
        activity.findViewById(R.id.cl_enter).performClick();
        assertTrue(activity.isFinishing());
    }
}
