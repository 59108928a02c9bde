/*
 * Base for screens made of a toolbar and one fragment. Subclasses supply the fragment and the
 * title, and onCreate inflates the shared layout, binds the views and installs the toolbar as the
 * action bar. The fragment is only created when the container is empty, so after recreation the
 * restored instance is kept and no duplicate is added.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import pellara.musicplayer.onlinefloatingplayer.R;

public abstract class SingleActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mSettingToolbar;

    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;

    /**
     * Called only when no fragment is in the container yet.
     */
    public abstract Fragment createFragment();

    /**
     * Called during onCreate, before the fragment exists.
     */
    public abstract String createToolbarTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131558460);
        ButterKnife.bind(this);

        mSettingToolbar.setNavigationIcon(2131231340);
        mSettingToolbar.setTitle(createToolbarTitle());
        setSupportActionBar(mSettingToolbar);

        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = createFragment();
            manager.beginTransaction().add(R.id.fragment_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's navigation icon closes the screen. The item still goes to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
