/*
 * Checks that the download option depends on the hours since the app's first install.
 */
package pellara.musicplayer.onlinefloatingplayer.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void downloadOptionShowsOnceDelayHoursPassed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        // Two hours back: 2 × 60 × 60 × 1000 = 7,200,000 ms; installPackage replaces the info the
        // package manager reports.
        info.firstInstallTime = System.currentTimeMillis() - 2 * 60 * 60 * 1000;
        shadowOf(context.getPackageManager()).installPackage(info);

        // A few milliseconds past two hours, so a delay of 2 is met and 3 is not.
        assertTrue(Utils.showDownloadOption(context, 2));
        assertFalse(Utils.showDownloadOption(context, 3));
    }
}
