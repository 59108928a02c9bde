/*
 * Drives YTService. Starting it shows one floating window, loads the current song's embed page
 * into the static player view and records the song in history. After that, page callbacks,
 * EventBus button and size events, touches on the window, and screen-off broadcasts move playback
 * on. start() turns the intent recorded by YTService.start into a created and started service, and
 * loadedPage() reads the last HTML loaded; other tests in the package reuse both. Each test begins
 * from a loop-mode queue of a and b with a current and overlays allowed. tearDown destroys the
 * service only while the static running flag is set, since one test never starts it.
 */
package pellara.musicplayer.onlinefloatingplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.bus.ButtonEvent;
import pellara.musicplayer.onlinefloatingplayer.bus.PlayerSizeEvent;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.lock.LockPlay;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;

/** YTService: the floating window, the song's embed page, history, commands, lock screen. */
@RunWith(RobolectricTestRunner.class)
public class YTServiceTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final MusicBean a = QueueLabTest.music("a"), b = QueueLabTest.music("b");
    private ServiceController<YTService> mService;

    @Before
    public void setUp() {
        QueueLabTest.reset(QueueLab.MODE_LOOP);
        ShadowSettings.setCanDrawOverlays(true);
        QueueLab.getQueueLab().addMusicListToQueue(Arrays.asList(a, b), a);
    }

    @After
    public void tearDown() {
        if (YTService.mServiceRunning) mService.destroy();
    }

    /** Starts the service the way YTService.start asks for it. */
    static ServiceController<YTService> start(Application app, MusicBean musicBean) {
        // Robolectric only records startService, so the recorded intent is passed to a built
        // service, which is created and then given startId 1.
        YTService.start(app, musicBean);
        Intent intent = shadowOf(app).getNextStartedService();
        return Robolectric.buildService(YTService.class, intent).create().startCommand(0, 1);
    }

    static String loadedPage() {
        // The WebView shadow keeps the last loadDataWithBaseURL call; its data field is the HTML
        // page.
        return shadowOf(YTService.sPlayerView).getLastLoadDataWithBaseURL().data;
    }

    private List<View> windows() {
        // The window manager shadow lists the views currently added, which are the floating
        // windows.
        ShadowWindowManagerImpl wm = Shadow.extract(mApp.getSystemService(WindowManager.class));
        return wm.getViews();
    }

    @Test
    public void startShowsTheWindowLoadsTheSongAndSavesItToHistory() {
        mService = start(mApp, b);
        assertTrue(YTService.mServiceRunning);
        assertEquals(1, windows().size());
        // The page embeds the song's id in a quoted videoId field, for example videoId:'b'.
        assertTrue(loadedPage().contains("videoId:'b'"));
        assertEquals(YTService.EMBED_HOST, shadowOf(YTService.sPlayerView).getLastLoadDataWithBaseURL().baseUrl);
        assertEquals(Arrays.asList(b), DBHelper.getVideoByFolder(DBHelper.getHistoryFolder()));

        // The page reports the end of the song: the queue goes on (looping to the first).
        ((YTService.PlayerBridge) shadowOf(YTService.sPlayerView).getJavascriptInterface("Android")).onState(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loadedPage().contains("videoId:'a'"));
        // Playing a adds a second history entry.
        assertEquals(2, DBHelper.getVideoByFolder(DBHelper.getHistoryFolder()).size());

        mService.destroy();
        assertFalse(YTService.mServiceRunning);
        // Destroying the service clears the running flag and removes the window.
        assertTrue(windows().isEmpty());
    }

    @Test
    public void withoutOverlayPermissionAnActivityIsSentToTheSetting() {
        ShadowSettings.setCanDrawOverlays(false);
        // Started from an Activity, which can receive a result, rather than from the application.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YTService.start(activity, b);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals(444, request.requestCode);
        // No service start is recorded and the current song stays a, so without permission b
        // neither plays nor becomes current.
        assertNull(shadowOf(activity).getNextStartedService());
        assertEquals(a, QueueLab.getQueueLab().getCurrentMusic());
    }

    @Test
    public void buttonsDriveThePlayerAndTheWindowStaysOnScreen() {
        mService = start(mApp, a);
        EventBus.getDefault().post(new ButtonEvent(YTService.CMD_NEXT));
        assertTrue(loadedPage().contains("videoId:'b'"));
        // CMD_SEEK followed by a number: 42 becomes seekTo(42,true), evaluated in the page.
        EventBus.getDefault().post(new ButtonEvent(YTService.CMD_SEEK + 42));
        assertEquals("player.seekTo(42,true)", shadowOf(YTService.sPlayerView).getLastEvaluatedJavascript());
        EventBus.getDefault().post(new ButtonEvent(YTService.CMD_PAUSE));
        assertEquals("player.pauseVideo()", shadowOf(YTService.sPlayerView).getLastEvaluatedJavascript());

        // Sizes are width digits then height digits, in dp.
        View window = windows().get(0);
        float density = mApp.getResources().getDisplayMetrics().density;
        // The window starts 112 dp wide, converted to pixels through the display density.
        assertEquals((int) (112 * density), window.getLayoutParams().width);
        // 210144 splits into a width of 210 dp and a height of 144 dp.
        EventBus.getDefault().post(new PlayerSizeEvent(210144));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        assertEquals((int) (210 * density), params.width);
        assertEquals((int) (144 * density), params.height);

        // A drag far off the screen stops at its edge; a tap opens PlayActivity.
        View cover = ((ViewGroup) window).getChildAt(1);
        long t = SystemClock.uptimeMillis();
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Moves 4900 px down from the touch-down point, far past the bottom of the screen.
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 5000, 0));
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 5000, 0));
        params = (WindowManager.LayoutParams) window.getLayoutParams();
        // y is clamped to the screen height minus the window height, so the window's bottom meets
        // the screen edge.
        assertEquals(mApp.getResources().getDisplayMetrics().heightPixels - params.height, params.y);
        // A finished drag does not open PlayActivity.
        assertNull(shadowOf(mApp).getNextStartedActivity());
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Down and up at the same point counts as a tap, which starts PlayActivity.
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(PlayActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void screenOffDuringPlaybackShowsTheLockScreenPlayerWhenEnabled() {
        mService = start(mApp, a);
        YTService.PlayerBridge bridge = (YTService.PlayerBridge) shadowOf(YTService.sPlayerView).getJavascriptInterface("Android");
        // onState(1) reports playback running, which the screen-off handling checks before showing
        // the lock player.
        bridge.onState(1);
        shadowOf(Looper.getMainLooper()).idle();
        mApp.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // Lock status is off here, so the first screen-off starts nothing.
        assertNull(shadowOf(mApp).getNextStartedActivity());

        SuperSp.setLockStatus(mApp, true);
        mApp.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = shadowOf(mApp).getNextStartedActivity();
        assertEquals(LockPlay.class.getName(), lock.getComponent().getClassName());

        // The lock screen shows the song and its next button plays the next one.
        LockPlay lockPlay = Robolectric.buildActivity(LockPlay.class, lock).setup().get();
        TextView songName = lockPlay.findViewById(R.id.tv_song_name);
        assertEquals("Song a", songName.getText().toString());
        lockPlay.findViewById(R.id.btn_next).performClick();
        assertTrue(loadedPage().contains("videoId:'b'"));
        // The lock screen's label follows the service on to song b.
        assertEquals("Song b", songName.getText().toString());
    }
}
