package pellara.musicplayer.onlinefloatingplayer.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.greenrobot.eventbus.EventBus;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.bus.TimeStopEvent;

/**
 * Sleep timer: the user picks how many minutes the player may still play. When they have passed a
 * TimeStopEvent is posted, on which the player stops. Picking "Off" (or another time) drops the
 * pending stop. The timer outlives the dialog.
 */
public class SleepDialog extends DialogFragment {
    /** Minutes of the items of R.array.sleep_items; 0 is "Off". */
    static final int[] MINUTES = {0, 15, 30, 60, 90};

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Runnable STOP = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new TimeStopEvent());
        }
    };

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.sleep_title)
                .setItems(R.array.sleep_items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HANDLER.removeCallbacks(STOP);
                        if (MINUTES[which] > 0) {
                            HANDLER.postDelayed(STOP, MINUTES[which] * 60_000L);
                        }
                    }
                })
                .create();
    }
}
