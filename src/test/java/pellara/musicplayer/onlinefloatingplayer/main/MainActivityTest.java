/*
 * Launches MainActivity with preferences set per test and checks its tabs, toolbar menu, back
 * handling, rate prompt, and the branch chosen by the Firebase config string. setUp registers the
 * Facebook init provider, sends web requests to a closed port and marks the user as already rated,
 * so only the rate test sees the dialog. launch() builds and resumes the activity, then drains the
 * main looper; next() pops the next activity the screen started. With real_content true the
 * four-page online pager is shown. With it false the screen asks for storage permission, then
 * either finishes or hands over to LocalMainActivity.
 */
package pellara.musicplayer.onlinefloatingplayer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.baselocalmusic.freeplayer.ui.activities.LocalMainActivity;
import com.facebook.internal.FacebookInitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.activity.SearchActivity;
import pellara.musicplayer.onlinefloatingplayer.activity.SettingActivity;
import pellara.musicplayer.onlinefloatingplayer.dialog.RateDialog;
import pellara.musicplayer.onlinefloatingplayer.net.NetConfig;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;

/** The main screen: tabs, toolbar, back, the rate prompt and the content gate. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // As Android does at start-up: RadioFragment needs the Facebook SDK its provider starts.
        Robolectric.setupContentProvider(FacebookInitProvider.class,
                "pellara.musicplayer.onlinefloatingplayer.FacebookInitProvider");
        NetConfig.HOST = "http://127.0.0.1:9"; // nothing listens: every web request fails at once
        SuperSp.setUserRated(ctx, true);     // no random rate prompt unless a test asks for it
        SuperSp.setCountrySuccess();
    }

    private ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private Intent next(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tabsToolbarAndBack() {
        // With setAppFromFb true and no config set here, the online pager with four pages is
        // shown.
        SuperSp.setAppFromFb(ctx, true);
        MainActivity activity = launch().get();
        assertEquals("Music Player", activity.mToolBar.getTitle().toString());
        assertEquals(4, activity.mVpMain.getAdapter().getCount());
        // Launching also leaves an alarm scheduled with the AlarmManager.
        assertNotNull(shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

        // Bottom tabs map to pager pages out of menu order: explore goes to 1, radio to 2, my to
        // 3, and music to 0.
        int[] tabs = {R.id.nav_explore, R.id.nav_radio, R.id.nav_my, R.id.nav_music};
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            activity.mBottomNavigationBar.setSelectedItemId(tabs[i]);
            assertEquals(pages[i], activity.mVpMain.getCurrentItem());
        }

        // performIdentifierAction runs the toolbar menu's handler directly, without opening a
        // popup.
        activity.mToolBar.getMenu().performIdentifierAction(R.id.menu_search, 0);
        assertEquals(SearchActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.mToolBar.getMenu().performIdentifierAction(R.id.menu_setting, 0);
        assertEquals(SettingActivity.class.getName(), next(activity).getComponent().getClassName());

        // Back from a page other than 0 returns to page 0 first; only a second back, from page 0,
        // finishes the activity.
        activity.mBottomNavigationBar.setSelectedItemId(R.id.nav_radio);
        activity.onBackPressed();
        assertEquals(0, activity.mVpMain.getCurrentItem());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratePromptOpensTheStoreAndStopsAsking() {
        SuperSp.setAppFromFb(ctx, true);
        SuperSp.setUserRated(ctx, false);
        ActivityController<MainActivity> controller = launch();
        DialogFragment rate = null;
        // The prompt appears at random, so the resume is repeated up to 100 times; at 30% per
        // resume, the chance of never seeing it is 0.7^100, about 3e-16.
        for (int i = 0; i < 100 && rate == null; i++) { // shown on 30% of resumes
            rate = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("dialog");
            // Pausing and resuming the same controller runs onResume again, which is where the
            // chance is taken.
            if (rate == null) controller.pause().resume();
        }
        assertTrue(rate instanceof RateDialog);
        // Idle so the AlertDialog is created and shown before its button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) rate.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SuperSp.isUserRated(ctx));
        // The store intent's URI ends with details?id= followed by the app's package name.
        assertTrue(next(controller.get()).getDataString().endsWith("details?id=" + ctx.getPackageName()));
        // Twenty more resumes, now that isUserRated is true, show the prompt is not offered again.
        for (int i = 0; i < 20; i++) controller.pause().resume();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void realContentOpensTheOnlineApp() {
        // Config JSON read by the activity; real_content true selects the online app.
        SuperSp.setFirebaseConfig(ctx, "{\"real_content\":true,\"download_enable\":false,\"download_delay_time\":0}");
        MainActivity activity = launch().get();
        // isFromFacebook is true after this branch and false after the local one, as the last test
        // checks.
        assertTrue(SuperSp.isFromFacebook(ctx));
        assertEquals(4, activity.mVpMain.getAdapter().getCount());
    }

    @Test
    public void deniedStorageClosesTheScreenWithoutContent() {
        SuperSp.setFirebaseConfig(ctx, "{\"real_content\":false}");
        MainActivity activity = launch().get();
        // Echoes back the permissions the activity actually requested, so the result matches its
        // request.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Passed with code 4545, which this handler acts on; two denials make the activity finish.
        activity.onRequestPermissionsResult(4545, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherContentOpensTheLocalMusicScreen() {
        SuperSp.setFirebaseConfig(ctx, "{\"real_content\":false}");
        MainActivity activity = launch().get();
        // In the local branch the online pager has no adapter.
        assertNull(activity.mVpMain.getAdapter());
        // Robolectric records requestPermissions as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(activity).getAction());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        activity.onRequestPermissionsResult(4545, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Once both permissions are granted, the activity starts LocalMainActivity and finishes
        // itself.
        assertEquals(LocalMainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(SuperSp.isFromFacebook(ctx));
    }
}
