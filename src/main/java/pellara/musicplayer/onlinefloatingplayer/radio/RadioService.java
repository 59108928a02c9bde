/*
 * Plays the shared queue's current track through one MediaPlayer as a foreground service, and
 * mirrors the player's state in a custom notification. onCreate starts an asynchronous prepare of
 * the current track and posts the notification. The prepared callback then starts playback, marks
 * the queue playing and redraws the notification. Play and pause arrive either as EventBus events
 * handled on the main thread or as notification button taps delivered to onStartCommand with an
 * action. A start without an action reloads the queue's current track. The mPrepared flag is
 * shared by all these paths and guards the stop calls and the start in playEvent;
 * updateNotification fetches cover art once per URL.
 */
package pellara.musicplayer.onlinefloatingplayer.radio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import java.io.IOException;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.util.BitmapUtils;
import pellara.musicplayer.onlinefloatingplayer.radio.radio.MusicStartEvent;
import pellara.musicplayer.onlinefloatingplayer.radio.radio.NotificationPauseEvent;
import pellara.musicplayer.onlinefloatingplayer.radio.radio.NotificationPlayEvent;
import pellara.musicplayer.onlinefloatingplayer.radio.radio.PauseEvent;
import pellara.musicplayer.onlinefloatingplayer.radio.radio.PlayingEvent;
import pellara.musicplayer.onlinefloatingplayer.radio.radio.RadioStopEvent;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RadioService extends Service {

    /**
     * One player is reused for every track: onStartCommand resets it and gives it a new source,
     * and onDestroy releases it.
     */
    MediaPlayer mMediaPlayer;
    /**
     * Singleton queue whose current track is the one prepared here and shown in the notification;
     * it also records the playing flag and the pause and resume times.
     */
    PlayerQueueManager mPlayerQueueManager;
    /**
     * Custom view of mNotification; edits to it reach the screen only after
     * mNotificationManager.notify re-posts that notification under id 909.
     */
    RemoteViews mNSmallView;
    Notification mNotification;
    NotificationManager mNotificationManager;
    /** True once the current track is prepared; start and stop are valid only then. */
    boolean mPrepared;
    /** The cover shown in the notification, fetched once per track. */
    String mCoverUrl;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; a bind request throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Any exception during player setup is printed and ignored, so initNotification below
        // still runs and the service still enters the foreground.
        try {
            mPlayerQueueManager = PlayerQueueManager.getPlayerQueueManager();

            EventBus.getDefault().register(this);
            mMediaPlayer = new MediaPlayer();
            // Routes output to the music stream; the stream type has to be set before the player
            // is prepared.
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // With no current track, or one without a video id, nothing is prepared here, and
            // playback waits for a later start command whose startId is above 1.
            if (mPlayerQueueManager.getCurrentMusic() != null) {
                if (mPlayerQueueManager.getCurrentMusic().getVideoId() != null) {
                    // A source that fails here still leaves the listeners below in place.
                    try {
                        mMediaPlayer.setDataSource(mPlayerQueueManager.getCurrentMusic().getVideoId());
                        // prepareAsync returns at once; the prepared listener set below still
                        // catches the result, because MediaPlayer delivers it through this
                        // thread's looper, which is busy until onCreate returns.
                        mMediaPlayer.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Set first, so that playEvent and releaseMediaPlayer may call start and stop
                    // from now on.
                    mPrepared = true;
                    EventBus.getDefault().post(new MusicStartEvent());
                    mMediaPlayer.start();
                    PlayerQueueManager.getPlayerQueueManager().setPlaying(true);
                    // Runs after start, so isPlaying is true and the notification shows the pause
                    // icon.
                    updateNotification();
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }

        initNotification(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playEvent(PlayingEvent event){
        // Nothing is prepared yet (empty queue or still preparing): onPrepared starts playback.
        if (!mPrepared) {
            return;
        }
        mMediaPlayer.start();
        mPlayerQueueManager.setPlaying(true);
        // Resume and pause moments are stored in the queue as wall-clock milliseconds, paired with
        // setCurrentPauseTime in pauseEvent.
        mPlayerQueueManager.setCurrentResumeTime(System.currentTimeMillis());
        updateNotification();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pauseEvent(PauseEvent event){
        // Called both by EventBus and directly from onStartCommand with a null event; the event
        // object is never read, so a null one works.
        mMediaPlayer.pause();
        mPlayerQueueManager.setPlaying(false);
        mPlayerQueueManager.setCurrentPauseTime(System.currentTimeMillis());
        updateNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // An action means a tap on a notification button, wired in initNotification; no action
        // means a request to play whatever the queue now holds as current.
        if (null != intent.getAction()) {
            String action = intent.getAction();
            if (RadioService.PLAY_AND_PAUSE.equals(action)) {
                // Toggles by the player's actual state rather than by the queue's playing flag.
                if (mMediaPlayer.isPlaying()) {
                    pauseEvent(null);
                } else {
                    playEvent(null);
                }
            }
            if (RadioService.STOP.equals(action)) {
                Log.d("RadioService", "NOTIFICATION.STOP");
                // Subscribers hear of the stop before stopSelf, which leads to onDestroy releasing
                // the player and the queue.
                EventBus.getDefault().post(new RadioStopEvent());
                stopSelf();
            }
            // Any other action, including an unknown one, redraws the notification; STOP skips the
            // redraw because the service is shutting down.
            if(!RadioService.STOP.equals(action)){
                updateNotification();
            }
        } else {
            // A track switch happens only when the queue's current track changed and this is not
            // the first start, whose track onCreate already prepares. Errors while reloading are
            // swallowed.
            if (!mPlayerQueueManager.isLast()) {
                if (startId > 1) {
                    try {
                        // A track still preparing cannot be stopped; reset alone drops it.
                        if (mPrepared) {
                            mMediaPlayer.stop();
                        }
                        mPrepared = false;
                        // reset returns the player to its idle state, the only state in which
                        // setDataSource is accepted; mPrepared is cleared first, so a play or stop
                        // request waits for the new prepare.
                        mMediaPlayer.reset();
                        mMediaPlayer.setDataSource(mPlayerQueueManager.getCurrentMusic().getVideoId());
                        // Playback of the new track starts in the prepared listener set in
                        // onCreate.
                        mMediaPlayer.prepareAsync();
                    } catch (Exception e) {
                    }
                    // Redrawn straight away with the new title and the play icon, because nothing
                    // plays until preparation ends; this also runs when loading the source threw.
                    updateNotification();
                }
            }
        }
        // If the system kills the service, it is not recreated until the next explicit start.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseMediaPlayer();
        EventBus.getDefault().unregister(this);
        PlayerQueueManager.getPlayerQueueManager().onDestroy();
    }

    public void releaseMediaPlayer(){
        if(mMediaPlayer != null){
            // stop is valid only after preparation; release is allowed in any state.
            if (mPrepared) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
        }
    }

    /**
     * Intent actions that the notification buttons send back to onStartCommand, where they are
     * matched with equals.
     */
    private static final String PLAY_AND_PAUSE = "PLAY AND PAUSE";
    public static final String STOP = "STOP NO";

    /**
     * Builds the single notification that every later notify call re-posts. The play/pause and
     * stop buttons start this service with PLAY_AND_PAUSE or STOP, and a tap on the body opens
     * RadioPlaying with action HOME. startForeground then posts the notification under id 909.
     */
    public void initNotification(Context context) {
        mNSmallView = new RemoteViews(context.getPackageName(), R.layout.notification_radio);
        String channelId = "RADIOSERVICE_NOTIFICATION_CHANNEL_ID";
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        mNSmallView = new RemoteViews(context.getPackageName(), R.layout.notification_radio);
        PendingIntent playPauseIntent = PendingIntent.getService(context, 396, new Intent(context, RadioService.class).setAction(PLAY_AND_PAUSE), 0);
        mNSmallView.setOnClickPendingIntent(R.id.not_buffering_pause, playPauseIntent);
        PendingIntent stopIntent = PendingIntent.getService(context, 496, new Intent(context, RadioService.class).setAction(STOP), 0);
        mNSmallView.setOnClickPendingIntent(R.id.not_buffering_stop, stopIntent);
        // From API 26 a notification needs a registered channel; on older versions
        // NotificationCompat ignores the channel id set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createNotificationChannelId();
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId);
        Intent startIntent = new Intent(getApplicationContext(), RadioPlaying.class);
        startIntent.setAction("HOME");
        PendingIntent contentPendingIntent = PendingIntent.getActivity(getApplicationContext(), 596, startIntent, 0);

        notificationBuilder.setSmallIcon(R.drawable.music_note_no_background_small);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setCustomContentView(mNSmallView);
        notificationBuilder.setContentIntent(contentPendingIntent);
        notificationBuilder.setOngoing(false);
        mNotification = notificationBuilder.build();
        // Id 909 is the same id that updateNotification and loadImage re-post, so their notify
        // calls replace this notification instead of adding new ones.
        startForeground(909, mNotification);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public String createNotificationChannelId() {
        String channelId = RadioService.class.getCanonicalName();
        String channelName = RadioService.class.getCanonicalName() + "_channel_name";

        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setLightColor(this.getColor(R.color.colorPrimary));
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        NotificationManager service = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        service.createNotificationChannel(notificationChannel);

        return channelId;
    }

    public void updateNotification(){
        // Nothing is redrawn when the queue has no current track.
        MusicBean musicBean = PlayerQueueManager.getPlayerQueueManager().getCurrentMusic();
        if(musicBean!=null) {
            String title = musicBean.getTitle();
            mNSmallView.setTextViewText(R.id.not_buffering_song_name, title);
            // The button shows the action a tap would take: pause while playing and play
            // otherwise. The matching event tells other subscribers the same state.
            if (mMediaPlayer.isPlaying()) {
                mNSmallView.setImageViewResource(R.id.not_buffering_pause, R.drawable.button_pause);
                EventBus.getDefault().post(new NotificationPlayEvent());
            } else {
                mNSmallView.setImageViewResource(R.id.not_buffering_pause, R.drawable.button_play);
                EventBus.getDefault().post(new NotificationPauseEvent());
            }
            mNotificationManager.notify(909, mNotification);
            // mCoverUrl changes only after a successful download, so a fetch that failed, or has
            // not finished yet, is started again on the next update.
            if(musicBean.getThumbnails()!=null && !musicBean.getThumbnails().equals(mCoverUrl)){
                // The cover art is fetched once per track, and the text and button change shows
                // before the image arrives.
                loadImage(musicBean.getThumbnails());
            }
        }
    }

    /**
     * Downloads the image on OkHttp's background thread and, on success, puts it into the
     * notification; an empty url or a failed request leaves the current cover in place.
     */
    private void loadImage(final String url){
        if(TextUtils.isEmpty(url)){
            return;
        }
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // Decoding happens on the network thread; only the finished bitmap is
                        // handed over to the main thread.
                        final Bitmap bitmap = BitmapUtils.decodeInputStream(response.body().byteStream());
                        // The notification's views are changed on the main thread only.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Recorded on the main thread together with the new image, so the
                                // URL check in updateNotification and the shown cover change at
                                // the same moment.
                                mCoverUrl = url;
                                mNSmallView.setImageViewBitmap(R.id.not_buffering_cover_art, bitmap);
                                mNotificationManager.notify(909, mNotification);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the connection whether decoding succeeded,
                    // threw, or the status was not successful.
                    response.close();
                }
            }
        });
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Removing the app from recent tasks stops the service, and onDestroy then releases the
        // player.
        stopSelf();
    }
}
