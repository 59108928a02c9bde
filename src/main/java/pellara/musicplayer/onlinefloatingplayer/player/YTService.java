package pellara.musicplayer.onlinefloatingplayer.player;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import pellara.musicplayer.onlinefloatingplayer.activity.Permission;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;

/**
 * Plays the queue's current song in the YouTube player, a WebView inside a floating window over
 * other apps.
 */
public class YTService extends Service {
    /** True while the service exists; BaseActivity hands it to the app-open ad manager. */
    public static boolean mServiceRunning = false;

    /** Host of the YouTube embed player the page loads. */
    static final String EMBED_HOST = "https://www.youtube.com";

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    private FrameLayout mWindowView;
    private WebView mWebView;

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

    @Override
    public void onCreate() {
        super.onCreate();
        mServiceRunning = true;
        mWebView = new WebView(this);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        mWindowView = new FrameLayout(this);
        mWindowView.addView(mWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        float density = getResources().getDisplayMetrics().density;
        mParams = new WindowManager.LayoutParams((int) (160 * density), (int) (110 * density), type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.TOP | Gravity.START;
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mWindowManager.addView(mWindowView, mParams);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        play(QueueLab.getQueueLab().getCurrentMusic());
        return START_NOT_STICKY;
    }

    /** Loads the embed player page for the song. */
    private void play(MusicBean musicBean) {
        if (musicBean == null) return;
        mWebView.loadDataWithBaseURL(EMBED_HOST, "<html><body><iframe width=\"100%\" height=\"100%\" src=\""
                + EMBED_HOST + "/embed/" + musicBean.getVideoId() + "?autoplay=1\"></iframe></body></html>",
                "text/html", "utf-8", null);
    }

    @Override
    public void onDestroy() {
        mServiceRunning = false;
        mWindowManager.removeView(mWindowView);
        mWebView.destroy();
        super.onDestroy();
    }
}
