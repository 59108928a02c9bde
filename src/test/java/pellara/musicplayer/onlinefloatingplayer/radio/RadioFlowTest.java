/*
 * Drives the radio feature end to end: a RadioFragment in a bare AppCompatActivity shows category
 * tiles, a tile starts RadioListActivity, and a station row starts RadioPlaying and records a
 * RadioService start. Robolectric only records started activities and services, so the helpers
 * build each one from its recorded intent and deliver service commands through one
 * ServiceController. Every stream prepares in 500 ms, and idle() lets that and posted UI work
 * finish. tearDown destroys whichever of playing and service is set and resets the shared
 * PlayerQueueManager.
 */
package pellara.musicplayer.onlinefloatingplayer.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.internal.FacebookInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.adapter.LoadState;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;

/**
 * The radio tab end to end: categories, a category's stations from the Storage stand-in, the
 * playing screen and RadioService on the host's MediaPlayer.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioFlowTest {
    /**
     * Set by openFirstStation; it stays null in tests that never open a station, so tearDown
     * checks it.
     */
    private ActivityController<RadioPlaying> playing;
    /**
     * Every command after creation goes through this controller, so the same service instance gets
     * them all.
     */
    private ServiceController<RadioService> service;
    /**
     * Pre-incremented before each startCommand, so the ids run 1, 2, 3; JUnit makes a new instance
     * per test, so each test starts at 0.
     */
    private int startId;

    /**
     * Both must be in place before any activity or service is built; the media info provider
     * answers for every data source, whatever its URL.
     */
    @Before
    public void setUp() {
        // Android creates the manifest's providers at start; Robolectric's host leaves them out.
        Robolectric.setupContentProvider(FacebookInitProvider.class,
                "pellara.musicplayer.onlinefloatingplayer.FacebookInitProvider");
        // Every stream "exists" on the host's MediaPlayer and takes half a second to prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 500));
    }

    @After
    public void tearDown() {
        // The service goes first, then the screen; either may be null, and the play-and-stop test
        // nulls service after destroying it itself.
        if (service != null) service.destroy();
        if (playing != null) playing.destroy();
        // The queue is a process singleton; a new process would start without a current station.
        PlayerQueueManager.getPlayerQueueManager().resetCurrent();
    }

    @Test
    public void categoryStationPlaysItsStream() {
        MusicBean first = openFirstStation();
        // Checked before idling: the player already has the station's videoId as its source but is
        // still preparing.
        assertEquals(DataSource.toDataSource(first.getVideoId()), dataSource());
        idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, playerState());
        RadioPlaying screen = playing.get();
        assertEquals(View.GONE, screen.progressbar.getVisibility());
        assertEquals(first.getTitle(), screen.tvTitle.getText().toString());
        // The service runs in the foreground with notification id 909, on a channel named by
        // RadioService's canonical class name that is not muted.
        assertEquals(909, shadowOf(service.get()).getLastForegroundNotificationId());
        NotificationManager notifications = (NotificationManager) service.get().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotEquals(NotificationManager.IMPORTANCE_NONE,
                notifications.getNotificationChannel(RadioService.class.getCanonicalName()).getImportance());
    }

    @Test
    public void playAndStopBeforeAnythingIsPreparedLeaveThePlayerAlone() {
        // No station is opened here, so the service gets commands with nothing queued or prepared.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RadioService.class);
        service = Robolectric.buildService(RadioService.class, start).create();
        // As on a device, the player refuses start and stop in a state that does not allow them.
        shadowOf(service.get().mMediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // A plain start, then the "PLAY AND PAUSE" action, both reach the same service before any
        // data source is set.
        service.startCommand(0, ++startId);
        service.withIntent(new Intent(start).setAction("PLAY AND PAUSE")).startCommand(0, ++startId);
        assertFalse(PlayerQueueManager.getPlayerQueueManager().isPlaying());
        // Destroyed and nulled here so tearDown does not destroy it a second time.
        service.destroy();
        service = null;
    }

    @Test
    public void nextChangesTheStation() {
        MusicBean first = openFirstStation();
        idle();
        // Read before clicking next: index 1 is the queue's second station, the one the click
        // should move to.
        MusicBean second = PlayerQueueManager.getPlayerQueueManager().getBeanByIndex(1);
        playing.get().ivNext.performClick();
        // The click only records a service intent; delivering it is what makes the service change
        // its source.
        startNextService();
        assertNotEquals(first.getVideoId(), second.getVideoId());
        assertEquals(DataSource.toDataSource(second.getVideoId()), dataSource());
        idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, playerState());
        assertEquals(View.GONE, playing.get().progressbar.getVisibility());
        assertEquals(second.getTitle(), playing.get().tvTitle.getText().toString());
    }

    @Test
    public void notificationStopEndsTheService() {
        openFirstStation();
        idle();
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // Inflates the notification's RemoteViews into a real view so its stop button can be
        // clicked as on a device.
        View view = notification.contentView.apply(RuntimeEnvironment.getApplication(),
                new FrameLayout(RuntimeEnvironment.getApplication()));
        view.findViewById(R.id.not_buffering_stop).performClick();
        // The stop button's click records a RadioService intent, which must carry the STOP action.
        Intent stop = startNextService();
        assertEquals(RadioService.STOP, stop.getAction());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(playing.get().isFinishing());
    }

    @Test
    public void stationsPageUntilAPageIsMissing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadioListActivity.class).putExtra("name", "Jazz");
        RadioListActivity stations = Robolectric.buildActivity(RadioListActivity.class, intent).setup().get();
        idle();
        int firstPage = PlayerQueueManager.getPlayerQueueManager().getSize();
        RecyclerView rows = stations.recycleView;
        for (int i = 0; i < 2; i++) { // page 2, then the missing page 3
            // Showing the last row asks for the next page; the idle lets that load finish before
            // the next scroll.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            idle();
        }
        assertTrue(PlayerQueueManager.getPlayerQueueManager().getSize() > firstPage);
        // The adapter holds one row per queued station plus one footer row.
        assertEquals(PlayerQueueManager.getPlayerQueueManager().getSize() + 1, rows.getAdapter().getItemCount());
        // After the missing page the adapter is in NO_RESULT, and the footer shows its no-result
        // view.
        assertEquals(LoadState.NO_RESULT, stations.recycleViewAdapter.getLoadingState());
        View footer = rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView;
        assertEquals(View.VISIBLE, footer.findViewById(R.id.loading_no_result).getVisibility());
    }

    /** Taps the first category and its first station; returns the station being prepared. */
    private MusicBean openFirstStation() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RadioFragment radio = new RadioFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, radio).commitNow();
        idle();
        assertEquals(6, radio.rcv.getAdapter().getItemCount());
        TextView tile = radio.rcv.findViewHolderForAdapterPosition(0).itemView.findViewById(2131363376);
        assertEquals("Pop", tile.getText().toString());
        View ll = (View) tile.getParent();
        // The palette "mdcolor_<2..9>" is found by name; a missing one would leave the tile black.
        assertNotEquals(Color.BLACK, ((ColorDrawable) ll.getBackground()).getColor());
        ll.performClick();

        // Robolectric only records the started activity; building it from that intent runs it with
        // the tile's extras.
        Intent list = shadowOf(host).getNextStartedActivity();
        RadioListActivity stations = Robolectric.buildActivity(RadioListActivity.class, list).setup().get();
        idle();
        // The tile reads "Pop" while the list's title is "pop".
        assertEquals("pop", stations.getSupportActionBar().getTitle());
        RecyclerView rows = stations.recycleView;
        // The list has filled the shared queue; index 0 is the row clicked below.
        MusicBean first = PlayerQueueManager.getPlayerQueueManager().getBeanByIndex(0);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(first.getTitle(), ((TextView) row.findViewById(R.id.tv_description)).getText().toString());
        row.performClick();

        // This start is read from the application's shadow, not the list activity's, because that
        // is where it is recorded.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        playing = Robolectric.buildActivity(RadioPlaying.class, play).setup();
        assertEquals(View.VISIBLE, playing.get().progressbar.getVisibility());
        // Built from the intent the row recorded; create and the first command happen here.
        service = Robolectric.buildService(RadioService.class, nextRadioServiceIntent()).create().startCommand(0, ++startId);
        assertEquals(ShadowMediaPlayer.State.PREPARING, playerState());
        return first;
    }

    /** Delivers the next intent started for RadioService as Android would, and returns it. */
    private Intent startNextService() {
        // withIntent swaps the intent the controller hands to onStartCommand, keeping the same
        // service instance.
        Intent intent = nextRadioServiceIntent();
        service.withIntent(intent).startCommand(0, ++startId);
        return intent;
    }

    /** The next intent started for RadioService (the Facebook SDK starts services of its own). */
    private static Intent nextRadioServiceIntent() {
        Intent intent;
        // getNextStartedService removes the oldest recorded intent, so skipped ones are gone; with
        // none left it returns null and the loop throws NullPointerException, failing the test.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent.getComponent() == null
                || !RadioService.class.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    private DataSource dataSource() {
        return shadowOf(service.get().mMediaPlayer).getDataSource();
    }

    private ShadowMediaPlayer.State playerState() {
        return shadowOf(service.get().mMediaPlayer).getState();
    }

    private static void idle() {
        // Advances the main looper's clock by one second and runs all that falls due, twice the
        // 500 ms prepare delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
