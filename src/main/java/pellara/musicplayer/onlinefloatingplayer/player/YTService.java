package pellara.musicplayer.onlinefloatingplayer.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pellara.musicplayer.onlinefloatingplayer.activity.Permission;
import pellara.musicplayer.onlinefloatingplayer.bus.ButtonEvent;
import pellara.musicplayer.onlinefloatingplayer.bus.PlayerSizeEvent;
import pellara.musicplayer.onlinefloatingplayer.bus.StateEvent;
import pellara.musicplayer.onlinefloatingplayer.bus.TimeEvent;
import pellara.musicplayer.onlinefloatingplayer.bus.TimeStopEvent;
import pellara.musicplayer.onlinefloatingplayer.bus.busforplay.CloseWindow;
import pellara.musicplayer.onlinefloatingplayer.bus.busforplay.PlayActivityEvent;
import pellara.musicplayer.onlinefloatingplayer.bus.busforplay.PlayVideoChangeEvent;
import pellara.musicplayer.onlinefloatingplayer.bus.busforplay.RemoveViewEvent;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.lock.LockPlay;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;

/**
 * Plays the queue's current song in the YouTube player, a WebView inside a floating window over
 * other apps. Screens send it ButtonEvent commands; it posts PlayVideoChangeEvent, StateEvent
 * (sticky) and TimeEvent (seconds). PlayActivity borrows the player view between RemoveViewEvent
 * and PlayActivityEvent.
 */
public class YTService extends Service {
    /** True while the service exists; BaseActivity hands it to the app-open ad manager. */
    public static boolean mServiceRunning = false;

    /** Host of the YouTube embed player the page loads. */
    static final String EMBED_HOST = "https://www.youtube.com";
    public static final String CMD_PLAY = "play";
    public static final String CMD_PAUSE = "pause";
    public static final String CMD_NEXT = "next";
    public static final String CMD_PREVIOUS = "previous";
    /** Followed by the second to seek to, e.g. "seek:42". */
    public static final String CMD_SEEK = "seek:";
    public static final String STATE_PLAYING = "playing";
    public static final String STATE_PAUSED = "paused";

    /** The IFrame player page; it reports states and times to the "Android" bridge. */
    private static final String PLAYER_PAGE = "<!DOCTYPE html><html><body style=\"margin:0;background:#000\">"
            + "<div id=\"player\"></div><script src=\"" + EMBED_HOST + "/iframe_api\"></script><script>"
            + "var player;function onYouTubeIframeAPIReady(){player=new YT.Player('player',{width:'100%',"
            + "height:'100%',videoId:'{videoId}',playerVars:{autoplay:1,controls:0,playsinline:1},"
            + "events:{onReady:function(e){e.target.playVideo();},"
            + "onStateChange:function(e){Android.onState(e.data);}}});}"
            + "setInterval(function(){if(player&&player.getDuration){Android.onTime("
            + "Math.floor(player.getCurrentTime()),Math.floor(player.getDuration()));}},1000);"
            + "</script></body></html>";

    /** The player view, while the service runs. */
    static WebView sPlayerView;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    private FrameLayout mWindowView;
    private WebView mWebView;
    private boolean mWindowShown;
    private boolean mPlaying;

    /** Shows the lock screen player when the screen goes off during playback, if enabled. */
    private final BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mPlaying && SuperSp.isLockEnable(context)) {
                startActivity(new Intent(context, LockPlay.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    };

    /**
     * Makes musicBean the queue's current song and plays it. From an Activity without the overlay
     * permission it asks for the permission instead.
     */
    public static void start(Context context, MusicBean musicBean) {
        if (context instanceof Activity && !Permission.checkPermission((Activity) context)) {
            Permission.requestPermission((Activity) context);
            return;
        }
        QueueLab.getQueueLab().setCurrentMusic(musicBean);
        context.startService(new Intent(context, YTService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    public void onCreate() {
        super.onCreate();
        mServiceRunning = true;
        mWebView = new WebView(this);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        mWebView.addJavascriptInterface(new PlayerBridge(), "Android");
        sPlayerView = mWebView;

        // A transparent cover above the player takes the drags and taps.
        View cover = new View(this);
        cover.setOnTouchListener(new WindowTouchListener());
        mWindowView = new FrameLayout(this);
        mWindowView.addView(mWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWindowView.addView(cover, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        mParams = new WindowManager.LayoutParams(0, 0, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.TOP | Gravity.START;
        setSize(SuperSp.getSmallPlayerSize(this));
        mParams.x = screenWidth() - mParams.width;
        mParams.y = ScreenSize.STATUS_BAR_HEIGHT;
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        showWindow();

        EventBus.getDefault().register(this);
        registerReceiver(mScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        play(QueueLab.getQueueLab().getCurrentMusic());
        return START_NOT_STICKY;
    }

    /** Loads the player page for the song, saves the song to history and tells the screens. */
    private void play(MusicBean musicBean) {
        if (musicBean == null) return;
        mWebView.loadDataWithBaseURL(EMBED_HOST, PLAYER_PAGE.replace("{videoId}", musicBean.getVideoId()),
                "text/html", "utf-8", null);
        DBHelper.saveToHistory(musicBean);
        EventBus.getDefault().post(new PlayVideoChangeEvent(musicBean));
    }

    /** YouTube player states: 0 ended, 1 playing; the others count as paused. */
    private void onPlayerState(int state) {
        if (state == 0) {
            play(QueueLab.getQueueLab().next(false));
            return;
        }
        mPlaying = state == 1;
        EventBus.getDefault().postSticky(new StateEvent(mPlaying ? STATE_PLAYING : STATE_PAUSED));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onButtonEvent(ButtonEvent event) {
        String command = event.getEvent();
        if (CMD_NEXT.equals(command)) {
            play(QueueLab.getQueueLab().next(true));
        } else if (CMD_PREVIOUS.equals(command)) {
            play(QueueLab.getQueueLab().previous());
        } else if (CMD_PLAY.equals(command)) {
            mWebView.evaluateJavascript("player.playVideo()", null);
        } else if (CMD_PAUSE.equals(command)) {
            mWebView.evaluateJavascript("player.pauseVideo()", null);
        } else if (command.startsWith(CMD_SEEK)) {
            int second = Integer.parseInt(command.substring(CMD_SEEK.length()));
            mWebView.evaluateJavascript("player.seekTo(" + second + ",true)", null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerSizeEvent(PlayerSizeEvent event) {
        setSize(event.getType());
        moveWindow(mParams.x, mParams.y);
    }

    /** PlayActivity shows the player: the window gives up its view and hides. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveViewEvent(RemoveViewEvent event) {
        if (mWindowShown) {
            mWindowManager.removeView(mWindowView);
            mWindowShown = false;
        }
        mWindowView.removeView(mWebView);
    }

    /** PlayActivity is left: the player goes back into the window. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayActivityEvent(PlayActivityEvent event) {
        if (mWebView.getParent() != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        mWindowView.addView(mWebView, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseWindow(CloseWindow event) {
        stopSelf();
    }

    /** The sleep timer (SleepDialog) ran out: the player stops. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeStopEvent(TimeStopEvent event) {
        stopSelf();
    }

    private void showWindow() {
        if (!mWindowShown) {
            mWindowManager.addView(mWindowView, mParams);
            mWindowShown = true;
        }
    }

    /**
     * Sizes the window from a SuperSp player size: three digits of width, then the height, in dp
     * (160110 is 160x110), at most the screen's width.
     */
    private void setSize(int size) {
        String digits = String.valueOf(size);
        float density = getResources().getDisplayMetrics().density;
        mParams.width = Math.min(screenWidth(), (int) (Integer.parseInt(digits.substring(0, 3)) * density));
        mParams.height = (int) (Integer.parseInt(digits.substring(3)) * density);
    }

    /** Moves the window to x, y kept within the screen, below the status bar. */
    private void moveWindow(int x, int y) {
        mParams.x = Math.max(0, Math.min(x, screenWidth() - mParams.width));
        mParams.y = Math.max(ScreenSize.STATUS_BAR_HEIGHT, Math.min(y, screenHeight() - mParams.height));
        if (mWindowShown) {
            mWindowManager.updateViewLayout(mWindowView, mParams);
        }
    }

    /** ScreenSize's width, or the display's while SplashActivity has not set it. */
    private int screenWidth() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return ScreenSize.SCREEN_WIDTH > 0 ? ScreenSize.SCREEN_WIDTH : metrics.widthPixels;
    }

    private int screenHeight() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return ScreenSize.SCREEN_HEIGHT > 0 ? ScreenSize.SCREEN_HEIGHT : metrics.heightPixels;
    }

    @Override
    public void onDestroy() {
        mServiceRunning = false;
        sPlayerView = null;
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeStickyEvent(StateEvent.class);
        unregisterReceiver(mScreenOffReceiver);
        if (mWindowShown) {
            mWindowManager.removeView(mWindowView);
        }
        mWebView.destroy();
        super.onDestroy();
    }

    /** Called by the player page's script on a WebView thread. */
    public class PlayerBridge {
        @JavascriptInterface
        public void onState(final int state) {
            mHandler.post(() -> onPlayerState(state));
        }

        @JavascriptInterface
        public void onTime(int current, int total) {
            EventBus.getDefault().post(new TimeEvent(String.valueOf(current), String.valueOf(total)));
        }
    }

    /** Drags the window; a tap without a drag opens PlayActivity. */
    private class WindowTouchListener implements View.OnTouchListener {
        private float mDownX, mDownY;
        private int mStartX, mStartY;
        private boolean mDragged;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    mStartX = mParams.x;
                    mStartY = mParams.y;
                    mDragged = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) (event.getRawX() - mDownX);
                    int dy = (int) (event.getRawY() - mDownY);
                    if (mDragged || Math.abs(dx) + Math.abs(dy) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                        mDragged = true;
                        moveWindow(mStartX + dx, mStartY + dy);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!mDragged) {
                        startActivity(new Intent(YTService.this, PlayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    break;
            }
            return true;
        }
    }
}
