/*
 * Common base for the app's screens that, on every resume, copies YTService's static running flag
 * into the app-open ad manager so that it sees the service state as of the latest resume.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.renlalin.lib_ads.applovin.MaxAppOpenManager;

import pellara.musicplayer.onlinefloatingplayer.player.YTService;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // set is service running
        MaxAppOpenManager.Companion.setServiceRunning(YTService.mServiceRunning);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
