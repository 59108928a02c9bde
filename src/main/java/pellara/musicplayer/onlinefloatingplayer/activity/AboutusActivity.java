/*
 * Shows the about screen: it binds the layout's views, puts a back arrow on the toolbar and shows
 * the app version prefixed with V. Choosing the toolbar's home item closes the screen.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.util.Utils;

public class AboutusActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mAboutToolbar;
    @BindView(R.id.version)
    TextView mVersion;
    @BindView(R.id.ll_progress)
    LinearLayout mLlProgress;
    private Toolbar about_toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        // Looks up the same R.id.toolbar view that ButterKnife already bound into mAboutToolbar,
        // so both fields point at one Toolbar.
        about_toolbar = findViewById(R.id.toolbar);
        about_toolbar.setNavigationIcon(R.drawable.left_back);
        setSupportActionBar(about_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mVersion.setText("V" + Utils.getVersion(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home item finishes the activity, and every item, home included, is still passed on
        // to the superclass.
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
