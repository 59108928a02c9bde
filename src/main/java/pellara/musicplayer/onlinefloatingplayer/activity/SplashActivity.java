/*
 * Shows the launch screen, then opens MainActivity through whichever exit comes first: a tap on
 * the enter area, a 9-second fallback message, or the end of an interstitial ad that starts
 * loading 2 seconds in. Every exit goes through enterMainActivity, which clears pending handler
 * messages and finishes the activity. The ad callbacks check isFinishing, so a late callback does
 * not start MainActivity again. onCreate also records the status bar and screen sizes into
 * ScreenSize, makes the privacy line a link to PrivacyActivity, and fetches musicConfig/laud.json
 * from Firebase Storage into SuperSp in the background.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.renlalin.lib_ads.AppUtils;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.main.MainActivity;
import pellara.musicplayer.onlinefloatingplayer.player.ScreenSize;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.app_background)
    RelativeLayout mAppBackground;

    @BindView(R.id.enter_layout)
    LinearLayout mEnterLayout;

    @BindView(R.id.top_layout)
    RelativeLayout mTopLayout;

    @BindView(R.id.ad_container)
    LinearLayout mAdContainer;

    @BindView(R.id.tv_time_count)
    TextView mTvTimeCount;

    @BindView(R.id.arrow)
    ImageView mArrow;

    @BindView(R.id.tv_policy)
    TextView tv_policy;

    private MaxInterstitialAd mInterstitialAd;

    CountDownTimer mCountDownTimer;


    /**
     * Bound to the looper of the thread that builds the activity, the main thread. Message 999 is
     * the timeout exit, and any other message code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 999){
                enterMainActivity();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        setPrivacyText();
        // Must run before the padding below, which reads ScreenSize.STATUS_BAR_HEIGHT.
        loadScreenSizeInfo();
        AppUtils.INSTANCE.syncIsDebug(getApplicationInfo());
        mTopLayout.setPadding(0,ScreenSize.STATUS_BAR_HEIGHT,0,0);
        // Fallback: open the main screen if no ad has loaded in time
        mHandler.sendEmptyMessageDelayed(999,9000);
        // Delays the ad request by 2000 ms. The posted runnable already runs on the main thread,
        // so runOnUiThread executes loadInterAds at once.
        mTopLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadInterAds();
                    }
                });
            }
        },2000);
        getFirebaseConfig();
    }

    /**
     * Downloads the config object as bytes, and the 1024*1024 cap makes the task fail rather than
     * read an object over 1 MiB. On success the bytes are decoded with the default charset and
     * passed to SuperSp.setFirebaseConfig. On failure nothing is stored.
     */
    private void getFirebaseConfig(){
        FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
        StorageReference storageReference = firebaseStorage.getReference().child("musicConfig/laud.json");
        storageReference.getBytes(1024*1024).addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                String config = new String(bytes);
                SuperSp.setFirebaseConfig(SplashActivity.this,config);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {

            }
        });
    }

    /**
     * Makes the whole privacy string, from index 0 to its length, one clickable span that opens
     * PrivacyActivity. The colour is replaced and the superclass's underline is kept.
     */
    private void setPrivacyText(){
        String privacyText = getString(R.string.privacy_policy);
        SpannableString spannableString = new SpannableString(privacyText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(SplashActivity.this, PrivacyActivity.class));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.tab_selected));
            }
        };
        spannableString.setSpan(clickableSpan,0,privacyText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without a LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
        tv_policy.setMovementMethod(new LinkMovementMethod());
        tv_policy.setText(spannableString);
    }

    private void loadInterAds(){
        mInterstitialAd = new MaxInterstitialAd("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", this );
        mInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // Drops the 9-second fallback so it does not cut off a ready ad. Example: the load
                // finishes at 6 s, the fallback is removed, and the exit comes later from
                // onAdHidden. If the load takes longer than 9 s, the fallback has already finished
                // the activity, and isFinishing keeps the ad from showing.
                mHandler.removeCallbacksAndMessages(null);
                if (!isFinishing()) {
                    if (mInterstitialAd.isReady()) {
                        mInterstitialAd.showAd();
                    }
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // isFinishing becomes true once enterMainActivity has called finish. A second or
                // late callback therefore does not launch MainActivity again.
                if (!isFinishing()){
                    enterMainActivity();
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (!isFinishing()){
                    enterMainActivity();
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (!isFinishing()){
                    enterMainActivity();
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (!isFinishing()){
                    enterMainActivity();
                }
            }
        });
        mInterstitialAd.loadAd();
    }




    @OnClick(R.id.enter_layout)
    public void onViewClicked() {
        enterMainActivity();
    }

    /**
     * Single exit shared by all paths. Clearing the handler stops the 999 fallback from firing
     * after a manual or ad-driven exit.
     */
    private void enterMainActivity(){
        if (mCountDownTimer != null){
            mCountDownTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /** A screen left before any exit path must not open the main screen later. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void loadScreenSizeInfo() {
        Resources resources = getResources();
        // Looks up the platform's status_bar_height dimen by name. getIdentifier returns 0 if the
        // dimen is absent, and getDimensionPixelSize then throws Resources.NotFoundException.
        int resourcesId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        ScreenSize.STATUS_BAR_HEIGHT = getResources().getDimensionPixelSize(resourcesId);
        // Navigation bar height is looked up but not stored
        resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));

        // getSize fills the point with the display width and height in pixels, which are kept in
        // ScreenSize for other screens.
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        ScreenSize.SCREEN_WIDTH = point.x;
        ScreenSize.SCREEN_HEIGHT = point.y;
    }
}
