/*
 * Builds PrivacyActivity and checks three things: the toolbar title, that the WebView's last
 * loaded URL is the privacy.html asset, and, by opening that same asset file, that it contains the
 * policy heading. Finally it taps the toolbar and expects the activity to finish.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

/** The privacy policy screen. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void showsTheAssetPolicyAndBackCloses() throws Exception {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertEquals("Privacy Policy", activity.mToolBar.getTitle().toString());
        String url = shadowOf(activity.mWebView).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy.html", url);
        // The text after the last '/' gives the asset name "privacy.html". The "\A" delimiter
        // makes Scanner return the whole stream as one token.
        try (InputStream in = activity.getAssets().open(url.substring(url.lastIndexOf('/') + 1))) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h2>Privacy Policy</h2>"));
        }
        // The toolbar child at index 1 is tapped as the back control; afterwards the activity must
        // be finishing.
        activity.mToolBar.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
    }
}
