/* Stand-in for the AppLovin MAX SDK: answers every load with "no fill" on the main thread, later. */
package com.applovin.mediation;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    private NoFill() {
    }

    public interface Callback {
        void onFailed(MaxError error);
    }

    public static void answer(final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(MaxError.noFill());
            }
        });
    }
}
