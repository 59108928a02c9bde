package pellara.musicplayer.onlinefloatingplayer.dialog;

import android.widget.Toast;

import pellara.musicplayer.onlinefloatingplayer.app.AppContext;

/**
 * Short toasts shown through the application context, so callers need no Context of their own.
 */
public class ToastUtil {

    public static void showMessage(String message) {
        Toast.makeText(AppContext.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
