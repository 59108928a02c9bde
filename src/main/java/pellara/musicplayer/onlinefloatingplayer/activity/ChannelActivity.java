/*
 * Shows one channel's results: actionStart packs a HomeChannel into the intent, and onCreate reads
 * it back to title the toolbar and place a SearchResultForChannel fragment for its channel id. The
 * home item closes the screen.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.fragment.SearchResultForChannel;
import pellara.musicplayer.onlinefloatingplayer.home.HomeChannel;

public class ChannelActivity extends BaseActivity {
    @BindView(R.id.settig_toolbar)
    Toolbar mSettingToolbar;
    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;
    HomeChannel mHomeChannel;
    /**
     * Intent extra key shared by actionStart and onCreate; both must use it for the HomeChannel to
     * arrive.
     */
    private static String PARAM = "HomeChannel";

    public static void actionStart(Context context, HomeChannel homeChannel){
        Intent intent =  new Intent(context, ChannelActivity.class);
        intent.putExtra(PARAM, homeChannel);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        ButterKnife.bind(this);
        if (getIntent() != null){
            mHomeChannel = getIntent().getParcelableExtra(PARAM);
        }
        // Without a HomeChannel extra the toolbar keeps its layout title and no fragment is added,
        // which leaves the container empty.
        if (mHomeChannel != null){
            mSettingToolbar.setNavigationIcon(R.drawable.left_back);
            mSettingToolbar.setTitle(mHomeChannel.getChannelTitle());
            setSupportActionBar(mSettingToolbar);
            FragmentManager fm = getSupportFragmentManager();
            Fragment myfragment = fm.findFragmentById(R.id.fragment_container);
            // After a recreation the fragment manager restores the earlier fragment into the
            // container, so a new one is added only on a fresh start, which avoids stacking two.
            if(myfragment == null){
                SearchResultForChannel channel = SearchResultForChannel.newInstance(mHomeChannel.getChannelId());
                fm.beginTransaction().add(R.id.fragment_container,channel).commit();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
