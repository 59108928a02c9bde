/*
 * onCreate sets the layout, lets ButterKnife fill the two @BindView fields, sets up the toolbar
 * and then loads the page into the WebView. The toolbar's navigation icon finishes the activity.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import pellara.musicplayer.onlinefloatingplayer.R;

/**
 * Shows the app's privacy policy, the asset page privacy.html, under a toolbar whose back arrow
 * closes the screen.
 */
public class PrivacyActivity extends BaseActivity {
    static final String PRIVACY_URL = "file:///android_asset/privacy.html";

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.privacy_toolbar)
    Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // This must come after setContentView; before it, the bound fields are null.
        ButterKnife.bind(this);
        mToolBar.setTitle(R.string.privacy_title);
        mToolBar.setNavigationIcon(R.drawable.left_back);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView.loadUrl(PRIVACY_URL);
    }
}
