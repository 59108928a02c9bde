/*
 * Shows the current song from QueueLab with its times, controls and queue, and drives playback
 * only by posting ButtonEvents that YTService handles. YTService reports back through events:
 * PlayVideoChangeEvent swaps the shown song, the sticky StateEvent sets the play icon, and
 * TimeEvent moves the seek bar. The shared player view moves between this screen and the floating
 * window: onResume takes it after posting RemoveViewEvent, onPause hands it back with
 * PlayActivityEvent, and the close item tells the window to close.
 */
package pellara.musicplayer.onlinefloatingplayer.player;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.activity.BaseActivity;
import pellara.musicplayer.onlinefloatingplayer.adapter.FolderListAdapter;
import pellara.musicplayer.onlinefloatingplayer.adapter.IVideoItemListener;
import pellara.musicplayer.onlinefloatingplayer.bus.ButtonEvent;
import pellara.musicplayer.onlinefloatingplayer.bus.StateEvent;
import pellara.musicplayer.onlinefloatingplayer.bus.TimeEvent;
import pellara.musicplayer.onlinefloatingplayer.bus.busforplay.CloseWindow;
import pellara.musicplayer.onlinefloatingplayer.bus.busforplay.PlayActivityEvent;
import pellara.musicplayer.onlinefloatingplayer.bus.busforplay.PlayVideoChangeEvent;
import pellara.musicplayer.onlinefloatingplayer.bus.busforplay.RemoveViewEvent;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.dialog.BottomMoreDialog;
import pellara.musicplayer.onlinefloatingplayer.dialog.BottomPlayMoreDialog;
import pellara.musicplayer.onlinefloatingplayer.download.custom.DownloadUtil;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;

/**
 * The full player: the current song with YTService's player view, its times and controls, and
 * the play queue. While shown it holds the player view that the floating window gives up.
 */
public class PlayActivity extends BaseActivity implements BottomPlayMoreDialog.Listener {
    @BindView(R.id.root_parent)
    LinearLayout mRootParent;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.player_container)
    FrameLayout mPlayerContainer;
    @BindView(R.id.player_cover)
    LinearLayout mPlayerCover;
    @BindView(R.id.btn_download)
    ImageButton mBtnDown;
    @BindView(R.id.tv_song_name)
    TextView mTvSongName;
    @BindView(R.id.tv_album)
    TextView mTvAlbum;
    @BindView(R.id.btn_options)
    ImageButton mBtnOptions;
    @BindView(R.id.duration_start)
    TextView mDurationStart;
    @BindView(R.id.seek_bar)
    AppCompatSeekBar mSeekBar;
    @BindView(R.id.duration_end)
    TextView mDurationEnd;
    @BindView(R.id.btn_playmode)
    ImageButton mBtnPlaymode;
    @BindView(R.id.btn_previous)
    ImageButton mBtnPrevious;
    @BindView(R.id.btn_play)
    ImageButton mBtnPlay;
    @BindView(R.id.btn_next)
    ImageButton mBtnNext;
    @BindView(R.id.btn_favourite)
    ImageView mBtnFavourite;
    @BindView(R.id.rv_song_list)
    RecyclerView mRvSongList;
    @BindView(R.id.ad_container)
    LinearLayout adContainer;

    /**
     * The song on screen; null when the queue has no current song, in which case the click
     * handlers do nothing.
     */
    private MusicBean mMusic;
    /**
     * Last state from StateEvent; chooses whether the play button sends play or pause.
     */
    private boolean mPlaying;

    /** "m:ss" for a number of seconds. */
    public static String formatTime(int seconds) {
        // Minutes are not wrapped into hours: 125 gives "2:05" and 3725 gives "62:05".
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** The icon of the queue's play mode. */
    public static int playModeIcon() {
        // Any mode other than single or shuffle, including loop, gets the loop icon.
        switch (QueueLab.getQueueLab().getPlayMode()) {
            case QueueLab.MODE_SINGLE:
                return R.drawable.ic_mode_single;
            case QueueLab.MODE_SHUFFLE:
                return R.drawable.ic_mode_shuffle;
            default:
                return R.drawable.ic_mode_loop;
        }
    }

    /** Adds the song to the favourites, or removes it when it is one. */
    public static void toggleFavourite(MusicBean musicBean) {
        // Reads the database on each call, so the toggle follows the stored state, not any icon on
        // screen.
        if (DBHelper.isFavoriteVideo(musicBean)) {
            DBHelper.deleteFromFavorite(musicBean);
        } else {
            DBHelper.saveToFavorite(musicBean);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        ButterKnife.bind(this);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The download button shows only when both settings are on; if either is off it is gone
        // and takes no space.
        mBtnDown.setVisibility(SuperSp.isDownloadEnable(this) && SuperSp.isDownloadWork(this) ? View.VISIBLE : View.GONE);
        mBtnPlaymode.setImageResource(playModeIcon());
        mRvSongList.setLayoutManager(new LinearLayoutManager(this));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the finger lifts, so dragging sends one command; the progress is
                // in the same units as the TimeEvent values that set it, e.g. CMD_SEEK followed by
                // 90 when released at 90.
                EventBus.getDefault().post(new ButtonEvent(YTService.CMD_SEEK + seekBar.getProgress()));
            }
        });
        // Shows the song before registering; registering then delivers the last sticky StateEvent
        // at once, so the play icon is right from the start.
        showSong(QueueLab.getQueueLab().getCurrentMusic());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the player view is taken back each time the screen returns from
        // the floating window.
        attachPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Gives the view back only if this screen holds it, so no handover event is posted when it
        // holds none.
        if (mPlayerContainer.getChildCount() > 0) {
            mPlayerContainer.removeAllViews();
            EventBus.getDefault().post(new PlayActivityEvent(0));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so no event reaches a destroyed screen's views.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Takes the player view from the floating window; the cover shows while there is none. */
    private void attachPlayer() {
        // A view can have only one parent and addView throws if it still has one, so the window is
        // told to drop the view first.
        if (mPlayerContainer.getChildCount() == 0 && YTService.sPlayerView != null) {
            EventBus.getDefault().post(new RemoveViewEvent());
            mPlayerContainer.addView(YTService.sPlayerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The cover fills the space when there is no player view, e.g. when YTService has no view
        // yet.
        mPlayerCover.setVisibility(mPlayerContainer.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /** Shows the song and the queue around it. */
    private void showSong(MusicBean musicBean) {
        // Set even to null, so the click handlers see that there is no song.
        mMusic = musicBean;
        if (musicBean == null) return;
        mTvSongName.setText(musicBean.getTitle());
        mTvAlbum.setText(musicBean.getChannelTitle());
        mBtnFavourite.setImageResource(DBHelper.isFavoriteVideo(musicBean) ? R.drawable.ic_favourite_on : R.drawable.ic_favourite_off);
        // Builds a new adapter over the whole queue on each call; the favourite and delete
        // handlers rely on this to refresh the list.
        mRvSongList.setAdapter(new FolderListAdapter(this, QueueLab.getQueueLab().getQueue(), mRvSongList, new IVideoItemListener() {
            @Override
            public void onItemClick(MusicBean bean) {
                YTService.start(PlayActivity.this, bean);
            }

            @Override
            public void onMoreItemClick(MusicBean bean) {
                BottomPlayMoreDialog.newInstance(bean).show(getSupportFragmentManager(), "more");
            }

            @Override
            public void onLovedClick(boolean loved, MusicBean bean) {
                toggleFavourite(bean);
                // Redraws with the current song, not the clicked one, so the big favourite icon
                // updates if that row was the current song.
                showSong(mMusic);
            }
        }));
    }

    /** BottomPlayMoreDialog's delete: the song leaves the queue. */
    @Override
    public void onDeleteClick(MusicBean musicBean) {
        QueueLab.getQueueLab().removeMusic(musicBean);
        // Redraws so the list shows the queue without the removed song.
        showSong(mMusic);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayVideoChange(PlayVideoChangeEvent event) {
        showSong(event.getVideo());
        // Only while resumed: a paused screen has given the view back, and taking it then would
        // leave the window without it.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) attachPlayer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStateEvent(StateEvent event) {
        // Any state other than STATE_PLAYING, including unknown ones, shows the play icon.
        mPlaying = YTService.STATE_PLAYING.equals(event.getState());
        mBtnPlay.setImageResource(mPlaying ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeEvent(TimeEvent event) {
        // The max is set first because a SeekBar clamps progress to its max; the other way round,
        // a new song's progress could be cut to the old song's length.
        mSeekBar.setMax(event.getTotal());
        mSeekBar.setProgress(event.getCurrent());
        mDurationStart.setText(formatTime(event.getCurrent()));
        mDurationEnd.setText(formatTime(event.getTotal()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The only item added; being added without an id it has id 0, so any item that is not Up
        // is this one.
        menu.add(R.string.player_close).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    /** Up closes the screen; the menu's one item also closes the floating player. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Removes the view before posting CloseWindow so this screen no longer holds a view that
        // belongs to a closed window.
        if (item.getItemId() != android.R.id.home) {
            mPlayerContainer.removeAllViews();
            EventBus.getDefault().post(new CloseWindow());
        }
        // Both Up and the close item end the screen.
        finish();
        return true;
    }

    /** The cover plays the current song again when the player is not running. */
    @OnClick(R.id.player_cover)
    public void onViewClicked() {
        // Restarts the current song, which gives YTService a player view that onPlayVideoChange
        // then attaches.
        if (mMusic != null) YTService.start(this, mMusic);
    }

    @OnClick(R.id.btn_download)
    public void onDownloadClick() {
        if (mMusic != null) DownloadUtil.startDownload(this, mMusic);
    }

    @OnClick(R.id.btn_options)
    public void onMBtnOptionsClicked() {
        if (mMusic != null) BottomMoreDialog.newInstance(mMusic, false).show(getSupportFragmentManager(), "more");
    }

    @OnClick(R.id.btn_playmode)
    public void onMBtnPlaymodeClicked() {
        // Switches the mode first, then reads it back for the icon.
        QueueLab.getQueueLab().switchPlayMode();
        mBtnPlaymode.setImageResource(playModeIcon());
    }

    @OnClick(R.id.btn_previous)
    public void onMBtnPreviousClicked() {
        EventBus.getDefault().post(new ButtonEvent(YTService.CMD_PREVIOUS));
    }

    @OnClick(R.id.btn_play)
    public void onMBtnPlayClicked() {
        // Chooses the command from the last reported state, so two quick taps before a new
        // StateEvent send the same command twice.
        EventBus.getDefault().post(new ButtonEvent(mPlaying ? YTService.CMD_PAUSE : YTService.CMD_PLAY));
    }

    @OnClick(R.id.btn_next)
    public void onMBtnNextClicked() {
        EventBus.getDefault().post(new ButtonEvent(YTService.CMD_NEXT));
    }

    @OnClick(R.id.btn_favourite)
    public void onMBtnFavouriteClicked() {
        // Nothing to toggle when no song is shown.
        if (mMusic == null) return;
        toggleFavourite(mMusic);
        showSong(mMusic);
    }
}
