package pellara.musicplayer.onlinefloatingplayer.notification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import pellara.musicplayer.onlinefloatingplayer.R;

/**
 * The app's daily reminder notification. AlarmManager wakes ReminderReceiver once a day, which
 * posts the reminder; tapping it opens the app as its launcher icon does.
 */
public class NotiManager {
    static final String CHANNEL_ID = "reminder";
    static final int NOTIFICATION_ID = 1001;

    /**
     * Schedules the reminder a day from now and daily after that. Calling it again replaces the
     * schedule instead of adding one.
     */
    public static void createScheduleNotification(Context context) {
        PendingIntent operation = PendingIntent.getBroadcast(context, 0,
                new Intent(context, ReminderReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, operation);
    }

    /** Posts the reminder when the alarm fires. */
    public static class ReminderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
            }
            // The launcher intent: the app opens at its splash screen, as from the home screen.
            PendingIntent open = PendingIntent.getActivity(context, 0,
                    context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(context.getString(R.string.reminder_text))
                    .setContentIntent(open)
                    .setAutoCancel(true)
                    .build());
        }
    }
}
