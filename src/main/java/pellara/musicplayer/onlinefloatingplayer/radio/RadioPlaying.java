/*
 * Plays one radio station and mirrors the shared playback state held by PlayerQueueManager.
 * onCreate registers with EventBus, takes the bean from the intent or the queue and fills in the
 * toolbar and artwork. initData then either starts RadioService or only shows the current play
 * state. User taps post PauseEvent or PlayingEvent and flip the queue's playing flag, while the
 * subscriber methods react to events posted elsewhere, such as playback starting or a pause from
 * the notification. The background is a darkened, blurred centre crop of the station logo fetched
 * with OkHttp.
 */
package pellara.musicplayer.onlinefloatingplayer.radio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlalin.lib_ads.applovin.MaxListener;
import com.renlalin.lib_ads.applovin.MaxNativeBanner;

import java.io.IOException;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.radio.radio.MusicStartEvent;
import pellara.musicplayer.onlinefloatingplayer.radio.radio.NotificationPauseEvent;
import pellara.musicplayer.onlinefloatingplayer.radio.radio.NotificationPlayEvent;
import pellara.musicplayer.onlinefloatingplayer.radio.radio.PauseEvent;
import pellara.musicplayer.onlinefloatingplayer.radio.radio.PlayingEvent;
import pellara.musicplayer.onlinefloatingplayer.radio.radio.RadioStopEvent;
import pellara.musicplayer.onlinefloatingplayer.util.BitmapUtils;
import pellara.musicplayer.onlinefloatingplayer.util.ImageUtil;
import pellara.musicplayer.onlinefloatingplayer.view.StatusBarView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RadioPlaying extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_play_pause)
    ImageView ivPlayPause;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    @BindView(R.id.ad_container)
    LinearLayout mAdContainer;

    @BindView(R.id.status)
    StatusBarView status;

    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_previous)
    ImageView ivPrevious;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;


    /**
     * Queue shared with RadioListActivity through getPlayerQueueManager; the list screen fills it
     * and this screen steps through it.
     */
    PlayerQueueManager mPlayerQueueManager;
    /**
     * Station currently shown; changeMusic replaces it, and so does an intent with action HOME,
     * which takes the queue's current bean.
     */
    MusicBean mMusicBean;
    Context mContext;

    /**
     * A null bean is ignored, so nothing opens. FLAG_ACTIVITY_NEW_TASK is needed because callers
     * such as the list rows pass the application context instead of an activity.
     */
    public static void actionStart(Context context, MusicBean bean) {
        if (bean != null) {
            Intent intent = new Intent(context, RadioPlaying.class);
            intent.putExtra("MUSIC_BEAN", bean);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_playing);
        ButterKnife.bind(this);
        mContext = this;
        // Registered before initData can start RadioService, so the subscribers are in place when
        // playback events are posted; onDestroy undoes this.
        EventBus.getDefault().register(RadioPlaying.this);
        mPlayerQueueManager = PlayerQueueManager.getPlayerQueueManager();
        mMusicBean = getIntent().getParcelableExtra("MUSIC_BEAN");
        // Without the extra, the queue's current station is used instead. mMusicBean must be
        // non-null after this because setToolbar reads it.
        if (mMusicBean == null) {
            mMusicBean = mPlayerQueueManager.getCurrentMusic();
        }
        setToolbar(mMusicBean.getTitle());
        initData();
        loadAds();
    }

    private void loadAds() {
        new MaxNativeBanner().load(this, "YOUR_NATIVE_AD_UNIT_ID", mAdContainer, new MaxListener() {
            @Override
            public void success() {

            }

            @Override
            public void failed() {

            }

            @Override
            public void onAdClicked() {

            }
        });
    }


    private void initData() {
        // Flips the shared playing flag and tells the player through EventBus; the icon shows the
        // action that the next tap will perform.
        ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayerQueueManager.isPlaying()) {
                    ivPlayPause.setImageResource(R.drawable.ic_play);
                    mPlayerQueueManager.setPlaying(false);
                    EventBus.getDefault().post(new PauseEvent());
                } else {
                    ivPlayPause.setImageResource(R.drawable.ic_pause);
                    mPlayerQueueManager.setPlaying(true);
                    EventBus.getDefault().post(new PlayingEvent());
                }
            }
        });
        // An intent with action HOME reopens the screen for what is already playing, so no service
        // is started and only the icon and the bean are synced.
        if (getIntent().getAction() != null) {
            if ("HOME".equals(getIntent().getAction())) {
                progressbar.setVisibility(View.GONE);
                if (mPlayerQueueManager.isPlaying()) {
                    ivPlayPause.setImageResource(R.drawable.ic_pause);
                } else {
                    ivPlayPause.setImageResource(R.drawable.ic_play);
                }
                mMusicBean = mPlayerQueueManager.getCurrentMusic();
            }
        } else {
            // When setCurrentMusic returns false, RadioService is started for this bean and the
            // spinner stays visible until MusicStartEvent arrives. When it returns true, nothing
            // new is started and the current play state is only shown.
            if (!mPlayerQueueManager.setCurrentMusic(mMusicBean)) {
                startService(new Intent(this, RadioService.class));
            } else {
                if (mPlayerQueueManager.isPlaying()) {
                    ivPlayPause.setImageResource(R.drawable.ic_pause);
                } else {
                    ivPlayPause.setImageResource(R.drawable.ic_play);
                }
                progressbar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * changeMusic calls this again, so the title, the artwork and the blurred background are
     * refreshed for each new station.
     */
    private void setToolbar(String title) {
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText(title);
        loadHttpBitmap(mMusicBean.getThumbnails());
        ImageUtil.loadImage(mContext, mMusicBean.getThumbnails(), imageView2);
    }

    private void loadHttpBitmap(String url) {
        // Values without "http" are skipped, which leaves the background as it is; "https" also
        // contains "http" and passes.
        if (!url.contains("http")) {
            return;
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request.Builder builder = new Request.Builder();
        builder.url(url);
        final Request request = builder.build();
        final Call call = okHttpClient.newCall(request);
        // OkHttp runs this request on a background thread and calls these callbacks there. A
        // network failure is ignored and the background stays unchanged.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        Bitmap bitmap = BitmapUtils.decodeInputStream(response.body().byteStream());
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Keeps the central half in each dimension. Example: a 300x200 logo gives
                        // a 150x100 crop starting at (75, 50).
                        int halfWidth = width / 2;
                        int halfHeight = height / 2;
                        int xStart = (width - halfWidth) / 2;
                        int yStart = (height - halfHeight) / 2;
                        Bitmap cropped = Bitmap.createBitmap(bitmap, xStart, yStart, halfWidth, halfHeight);

                        // The decoding, cropping and blurring all run on the network thread; only
                        // the final setBackground moves to the UI thread.
                        Bitmap blurred = BitmapUtils.blur(RadioPlaying.this, cropped);
                        Drawable drawable = new BitmapDrawable(getResources(), blurred);
                        //Set the filter type to Multiply to make the picture look darker, the closer the number is to 0, the darker it is, and the closer it is to 255, the whiter it is
                        drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                        // Skips the update once the activity is finishing. Views may only be
                        // changed on the UI thread, hence runOnUiThread before touching llBg. Any
                        // exception, including a failed decode, is swallowed by the catch below.
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    llBg.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            llBg.setBackground(drawable);
                                        }
                                    });
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startPlayingSong(MusicStartEvent event) {
        // Records when playback started, marks the queue as playing, then swaps the spinner for
        // the pause icon.
        mPlayerQueueManager.setCurrentStartTime(System.currentTimeMillis());
        mPlayerQueueManager.setPlaying(true);
        progressbar.setVisibility(View.GONE);
        ivPlayPause.setImageResource(R.drawable.ic_pause);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void radioStop(RadioStopEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notificationPause(NotificationPauseEvent event) {
        ivPlayPause.setImageResource(R.drawable.ic_play);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notificationPlay(NotificationPlayEvent event) {
        ivPlayPause.setImageResource(R.drawable.ic_pause);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. EventBus keeps a reference to each registered
        // subscriber, so without this the destroyed activity would keep receiving events.
        EventBus.getDefault().unregister(RadioPlaying.this);
    }

    /**
     * The generated RadioPlaying_ViewBinding routes both arrows here.
     */
    @OnClick({R.id.iv_next, R.id.iv_previous})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_next:
                changeMusic(true);
                break;
            case R.id.iv_previous:
                changeMusic(false);
                break;
        }
    }

    /**
     * Pauses current playback first and moves to the neighbouring station in the queue. It then
     * redraws the screen and starts RadioService for that station, with the spinner shown until
     * MusicStartEvent arrives.
     */
    public void changeMusic(boolean isNext) {
        if (mPlayerQueueManager.isPlaying()) {
            mPlayerQueueManager.setPlaying(false);
            EventBus.getDefault().post(new PauseEvent());
        }
        int index = mPlayerQueueManager.getIndexByBean(mMusicBean);
        int queueListSize = mPlayerQueueManager.getSize();
        int newIndex;
        // Step through the queue, wrapping around at both ends
        if (index == -1) {
            newIndex = 0;
        } else {
            if (isNext) {
                newIndex = (index + 1) % queueListSize;
            } else {
                newIndex = (index - 1 + queueListSize) % queueListSize;
            }
        }
        mMusicBean = mPlayerQueueManager.getBeanByIndex(newIndex);
        mPlayerQueueManager.setCurrentMusic(mMusicBean);
        progressbar.setVisibility(View.VISIBLE);
        setToolbar(mMusicBean.getTitle());
        startService(new Intent(this, RadioService.class));
    }
}
