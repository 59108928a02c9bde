/*
 * Shows the current song and its controls over the lock screen. onCreate binds the views and fills
 * in the clock, battery and the queue's current song. It then listens three ways: a minute-tick
 * receiver for the clock, a battery receiver for the charge, and EventBus for song changes, play
 * state and position. Buttons post ButtonEvent commands to YTService over EventBus, while play
 * mode and favourites are changed here through QueueLab and the database. The receivers and the
 * EventBus registration made in onCreate are undone in onDestroy.
 */
package pellara.musicplayer.onlinefloatingplayer.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.bus.ButtonEvent;
import pellara.musicplayer.onlinefloatingplayer.bus.StateEvent;
import pellara.musicplayer.onlinefloatingplayer.bus.TimeEvent;
import pellara.musicplayer.onlinefloatingplayer.bus.busforplay.PlayVideoChangeEvent;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.player.PlayActivity;
import pellara.musicplayer.onlinefloatingplayer.player.QueueLab;
import pellara.musicplayer.onlinefloatingplayer.player.YTService;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;

/**
 * Shown over the lock screen while a song plays (YTService starts it when the screen goes off and
 * SuperSp.isLockEnable): the clock, the date, the battery, the current song and its controls.
 */
public class LockPlay extends AppCompatActivity {
    @BindView(R.id.iv_lock_more)
    ImageView mIvLockMore;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_week)
    TextView mTvWeek;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_percent)
    TextView mTvPercent;
    @BindView(R.id.rl_charge_layout)
    RelativeLayout mRlChargeLayout;
    @BindView(R.id.toolbar)
    RelativeLayout mAppLayout;
    @BindView(R.id.tv_song_name)
    TextView tvSongName;
    @BindView(R.id.tv_album)
    TextView tvAlbum;
    @BindView(R.id.btn_playmode)
    ImageButton btnPlaymode;
    @BindView(R.id.btn_previous)
    ImageButton btnPrevious;
    @BindView(R.id.btn_play)
    ImageButton btnPlay;
    @BindView(R.id.btn_next)
    ImageButton btnNext;
    @BindView(R.id.btn_favourite)
    ImageView btnFavourite;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.duration_start)
    TextView durationStart;
    @BindView(R.id.seek_bar)
    AppCompatSeekBar seekBar;
    @BindView(R.id.duration_end)
    TextView durationEnd;
    @BindView(R.id.ad_container)
    LinearLayout adContainer;
    @BindView(R.id.iv_cover)
    ImageView ivCover;

    /**
     * The song on screen, used by the favourite button; null when the queue had no current song.
     */
    private MusicBean mMusic;
    /**
     * Latest play state from StateEvent; picks whether the play button sends pause or play.
     */
    private boolean mPlaying;

    /** Redraws the clock every minute. */
    private final BroadcastReceiver mTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showClock();
        }
    };

    /** Shows the battery level from each battery change. */
    private final BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showBattery(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the activity appear over the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_lock_play);
        ButterKnife.bind(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the finger lifts, so one command per drag. The position is
                // appended to the command, e.g. progress 90 gives CMD_SEEK followed by 90, in the
                // units TimeEvent sets.
                EventBus.getDefault().post(new ButtonEvent(YTService.CMD_SEEK + seekBar.getProgress()));
            }
        });
        showClock();
        // ACTION_BATTERY_CHANGED is sticky, so registering returns the last battery intent and the
        // level shows at once instead of waiting for the next change.
        showBattery(registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
        // The system sends ACTION_TIME_TICK once a minute, and only to receivers registered in
        // code.
        registerReceiver(mTimeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        btnPlaymode.setImageResource(PlayActivity.playModeIcon());
        showSong(QueueLab.getQueueLab().getCurrentMusic());
        // Registered after the views are filled; the sticky StateEvent is delivered on
        // registration, so the play button shows the current state at once.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Undoes each registration made in onCreate; unregistering a receiver that isn't
        // registered would throw.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mTimeReceiver);
        unregisterReceiver(mBatteryReceiver);
        super.onDestroy();
    }

    private void showClock() {
        Date now = new Date();
        // Time in 24-hour form, then the weekday name, then the month name with the day number,
        // all in the default locale.
        mTvTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
        mTvWeek.setText(new SimpleDateFormat("EEEE", Locale.getDefault()).format(now));
        mTvDate.setText(new SimpleDateFormat("MMMM d", Locale.getDefault()).format(now));
    }

    /** The battery's level in percent, from an ACTION_BATTERY_CHANGED intent (none yet: blank). */
    private void showBattery(Intent battery) {
        if (battery == null) return;
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Integer percent of the scale, e.g. level 45 of scale 50 gives 90%.
        mTvPercent.setText(level * 100 / scale + "%");
    }

    private void showSong(MusicBean musicBean) {
        mMusic = musicBean;
        // mMusic is set first, so a null song also clears it and the favourite button then does
        // nothing.
        if (musicBean == null) return;
        tvSongName.setText(musicBean.getTitle());
        tvAlbum.setText(musicBean.getChannelTitle());
        // The heart reflects the stored favourite state each time the song is shown.
        btnFavourite.setImageResource(DBHelper.isFavoriteVideo(musicBean) ? R.drawable.ic_favourite_on : R.drawable.ic_favourite_off);
        Glide.with(this).load(musicBean.getThumbnails()).into(ivCover);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayVideoChange(PlayVideoChangeEvent event) {
        // Song changes swap the title, channel, heart and cover.
        showSong(event.getVideo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStateEvent(StateEvent event) {
        // Any state other than STATE_PLAYING counts as not playing.
        mPlaying = YTService.STATE_PLAYING.equals(event.getState());
        btnPlay.setImageResource(mPlaying ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeEvent(TimeEvent event) {
        // The max is set first so the new progress isn't clamped to the previous song's length.
        seekBar.setMax(event.getTotal());
        seekBar.setProgress(event.getCurrent());
        durationStart.setText(PlayActivity.formatTime(event.getCurrent()));
        durationEnd.setText(PlayActivity.formatTime(event.getTotal()));
    }

    /** A menu whose one item turns the lock screen player off. */
    @OnClick(R.id.iv_lock_more)
    public void onViewClickedMore() {
        PopupMenu popupMenu = new PopupMenu(this, mIvLockMore);
        popupMenu.getMenu().add(R.string.player_lock_off);
        popupMenu.setOnMenuItemClickListener(item -> {
            // Turns the lock screen setting off and closes this screen.
            SuperSp.setLockStatus(this, false);
            finish();
            return true;
        });
        popupMenu.show();
    }

    @OnClick(R.id.btn_playmode)
    public void onBtnPlaymodeClicked() {
        QueueLab.getQueueLab().switchPlayMode();
        // The icon is refreshed from the mode QueueLab now holds.
        btnPlaymode.setImageResource(PlayActivity.playModeIcon());
    }

    @OnClick(R.id.btn_previous)
    public void onBtnPreviousClicked() {
        EventBus.getDefault().post(new ButtonEvent(YTService.CMD_PREVIOUS));
    }

    @OnClick(R.id.btn_play)
    public void onBtnPlayClicked() {
        // Sends the opposite of the current state: pause while playing, play otherwise.
        EventBus.getDefault().post(new ButtonEvent(mPlaying ? YTService.CMD_PAUSE : YTService.CMD_PLAY));
    }

    @OnClick(R.id.btn_next)
    public void onBtnNextClicked() {
        EventBus.getDefault().post(new ButtonEvent(YTService.CMD_NEXT));
    }

    @OnClick(R.id.btn_favourite)
    public void onBtnFavouriteClicked() {
        if (mMusic == null) return;
        PlayActivity.toggleFavourite(mMusic);
        // Redraws the song so the heart re-reads the favourite state just changed.
        showSong(mMusic);
    }

    /** The cover opens the full player. */
    @OnClick(R.id.iv_cover)
    public void onViewClicked() {
        startActivity(new Intent(this, PlayActivity.class));
        // Finishes so the lock screen player isn't left under the full player.
        finish();
    }
}
