/*
 * Settings screen: SingleActivity supplies the toolbar and container, and this subclass supplies a
 * new SettingFragment and a title string.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import androidx.fragment.app.Fragment;

import pellara.musicplayer.onlinefloatingplayer.fragment.SettingFragment;

public class SettingActivity extends SingleActivity {

    @Override
    public Fragment createFragment() {
        return new SettingFragment();
    }

    @Override
    public String createToolbarTitle() {
        return getString(2131886920);
    }
}
