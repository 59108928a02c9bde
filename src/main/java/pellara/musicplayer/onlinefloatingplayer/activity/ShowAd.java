/*
 * Shows the shared interstitial at once and closes itself when none can be shown, or after the ad
 * is dismissed. actionStart launches it through a PendingIntent with FLAG_ACTIVITY_NEW_TASK, so
 * callers without an activity context can start it.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renlalin.lib_ads.applovin.MaxInterstitialSingleton;
import com.renlalin.lib_ads.applovin.MaxListener;

public class ShowAd extends Activity {

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ShowAd.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with no extra flags reuses any matching PendingIntent already held for
        // this intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts onResume calls: the first follows onCreate, and the next one follows the ad closing.
     */
    private int resumeCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558459);

        MaxInterstitialSingleton instance = MaxInterstitialSingleton.getInstance(this, new MaxListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void success() {

            }

            @Override
            public void failed() {

            }
        });

        // false means no ad was shown, so the activity closes right away instead of sitting empty.
        if (!instance.showInterstitialNow()) {
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // the second resume means the interstitial has been closed
        resumeCount++;
        if (resumeCount >= 2) {
            finish();
        }
    }
}
