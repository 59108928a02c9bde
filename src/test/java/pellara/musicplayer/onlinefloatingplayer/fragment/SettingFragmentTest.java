/*
 * Opens SettingActivity under Robolectric for each test, after setting SuperSp's app-from-Fb flag,
 * and drives its rows by clicking views and draining the main looper in click(). Results are read
 * from SuperSp values, from the latest dialog via ShadowDialog, from the next started activity,
 * and from PlayerSizeEvent posts caught by the inner EventBus subscriber. With the flag off, the
 * lock, country and download rows are hidden and no dialog is shown; with it on and the
 * country-success flag unset, a country prompt opens at start. SuperSp and EventBus are
 * process-wide, so each test sets what it needs and tearDown unregisters the subscriber.
 */
package pellara.musicplayer.onlinefloatingplayer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.activity.PrivacyActivity;
import pellara.musicplayer.onlinefloatingplayer.activity.SettingActivity;
import pellara.musicplayer.onlinefloatingplayer.bus.PlayerSizeEvent;
import pellara.musicplayer.onlinefloatingplayer.download.custom.DownloadSetting;
import pellara.musicplayer.onlinefloatingplayer.player.YTService;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;
import pellara.musicplayer.onlinefloatingplayer.util.Constants;

/** The settings rows, driven through SettingActivity. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Collects every PlayerSizeEvent the subscriber receives, in arrival order.
     */
    private final List<Object> events = new ArrayList<>();
    private SettingActivity activity;

    public class Events {
        @Subscribe
        public void onSize(PlayerSizeEvent e) {
            events.add(e);
        }
    }

    private final Events subscriber = new Events();

    @After
    public void tearDown() {
        // Only the player-size test registers the subscriber, so tearDown checks registration
        // before unregistering.
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber);
    }

    private SettingActivity open(boolean fromFb) {
        SuperSp.setAppFromFb(ctx, fromFb);
        // Builds a new activity each time; the download test calls open twice, and the field then
        // holds the second one.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        return activity;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted, such as dialogs and preference writes, before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        // Each call takes the next recorded start from the activity's shadow, so a second call
        // returns a later intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTitleAndHidesFlaggedRowsForOtherUsers() {
        open(false);
        assertEquals("Settings", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_lock).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.country).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_download).getVisibility());
        // With the flag off, no country prompt is shown at start.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void lockSwitchIsSaved() {
        // Marked as set in advance, unlike the country test, where the unset flag leads to the
        // prompt.
        SuperSp.setCountrySuccess();
        open(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_lock).getVisibility());
        // Each click toggles the switch, and the saved lock value follows: on after the first
        // click, off after the second.
        click(R.id.cb_lock);
        assertTrue(SuperSp.isLockEnable(ctx));
        click(R.id.cb_lock);
        assertFalse(SuperSp.isLockEnable(ctx));
    }

    @Test
    public void countryPromptThenPickerSavesTheCountry() {
        open(true);
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Choose your country", prompt.getTitleView().getText().toString());
        // The positive button of the prompt opens the country picker dialog.
        prompt.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.country_code_picker_search)).setText("germany");
        RecyclerView list = picker.findViewById(R.id.countries_recycler_view);
        // The picker's list is measured and laid out by hand, so its first filtered row exists as
        // a child view that can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Picking a country saves its code, marks the country as set, and flags a user change. It
        // also draws the country's icon in the settings row.
        assertEquals("de", SuperSp.getCountryCode());
        assertTrue(SuperSp.isCountrySet());
        assertTrue(SuperSp.isUserCountryChange());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_country)).getDrawable());
    }

    @Test
    public void playerSizeIsSavedAndPosted() {
        EventBus.getDefault().register(subscriber);
        open(false);
        click(R.id.select_size);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Floating player size", dialog.getTitleView().getText().toString());
        // Index 2 selects the third size option; the saved size and the posted event's type must
        // carry the same value.
        dialog.setSelectedIndex(2);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(210144, SuperSp.getSmallPlayerSize(ctx));
        assertEquals(210144, ((PlayerSizeEvent) events.get(0)).getType());
    }

    /**
     * Opens the sleep list and clicks an item by its position in the list.
     */
    private void chooseSleep(int item) {
        click(R.id.sleep);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    @Test
    public void sleepTimerStopsThePlayerAfterTheChosenTime() {
        open(false);
        // A created service, so its shadow can report whether stopSelf was called.
        ServiceController<YTService> player = Robolectric.buildService(YTService.class).create();
        chooseSleep(1); // 15 minutes
        // idleFor advances the looper clock; after 14 minutes the player is still running, and one
        // more minute stops it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertFalse(shadowOf(player.get()).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(shadowOf(player.get()).isStoppedBySelf());
        player.destroy();

        player = Robolectric.buildService(YTService.class).create();
        chooseSleep(1);
        // Choosing off after a 15-minute timer cancels that timer, so no stop happens even 100
        // minutes later.
        chooseSleep(0); // off
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(100));
        assertFalse(shadowOf(player.get()).isStoppedBySelf());
        player.destroy();
    }

    @Test
    public void powerSavingShowsItsInfo() {
        open(false);
        click(R.id.power_saving);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Power saving", dialog.getTitleView().getText().toString());
        assertTrue(dialog.getContentView().getText().toString().contains("battery optimisation"));
    }

    @Test
    public void rateOpensTheStorePage() {
        open(false);
        click(R.id.rate_us);
        Intent intent = next();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store link is built from the app's own package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + ctx.getPackageName(), intent.getDataString());
    }

    @Test
    public void shareSendsTheLink() {
        open(false);
        click(R.id.share_app);
        // Share opens a chooser, so the send intent is read from the chooser's EXTRA_INTENT.
        Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Constants.SHARE_TEXT + ctx.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyOpensThePolicy() {
        open(false);
        click(R.id.privacy);
        assertEquals(PrivacyActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void downloadSettingsShowOnlyWhenDownloadsWork() {
        SuperSp.setCountrySuccess();
        SuperSp.setDownloadEnable(ctx, true);
        open(true);
        // Enabled downloads alone leave the row hidden; it shows only once downloads are also
        // marked as working.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_download).getVisibility());
        SuperSp.setDownloadWork(ctx, true);
        open(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_download).getVisibility());
        click(R.id.rl_download);
        assertEquals(DownloadSetting.class.getName(), next().getComponent().getClassName());
    }
}
