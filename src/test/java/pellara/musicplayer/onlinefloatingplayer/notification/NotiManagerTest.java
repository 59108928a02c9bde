/*
 * Checks NotiManager's repeating reminder end to end. Scheduling twice leaves one alarm, which
 * repeats daily and first fires about a day from now. The alarm's saved intent, handed straight to
 * ReminderReceiver, posts the notification under NOTIFICATION_ID. That notification's content
 * intent targets SplashActivity.
 */
package pellara.musicplayer.onlinefloatingplayer.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The daily reminder: scheduled once, posted by its receiver, opening the app when tapped. */
@RunWith(RobolectricTestRunner.class)
public class NotiManagerTest {

    @Test
    public void reminderIsScheduledDailyAndOpensTheApp() {
        Context ctx = RuntimeEnvironment.getApplication();
        NotiManager.createScheduleNotification(ctx);
        // Called a second time to show that repeating the call replaces the alarm rather than
        // adding one.
        NotiManager.createScheduleNotification(ctx);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The trigger must fall after now plus one day minus a minute, which allows for the time
        // spent between scheduling and this check.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + AlarmManager.INTERVAL_DAY - 60_000);

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The receiver is called directly with the pending intent's saved intent, the same intent
        // the alarm would deliver.
        new NotiManager.ReminderReceiver().onReceive(ctx, fired);
        Notification n = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(NotiManager.NOTIFICATION_ID);
        assertEquals("New music is waiting for you", n.extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("pellara.musicplayer.onlinefloatingplayer.activity.SplashActivity", open.getComponent().getClassName());
    }
}
