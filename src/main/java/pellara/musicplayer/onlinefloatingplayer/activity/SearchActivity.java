/*
 * Hosts a single SearchFragment2 that receives the "search_key" extra as its starting query. Back
 * presses go to the fragment first. The activity only handles back itself when the fragment
 * reports it did not, when no fragment is held, or when the fragment's handler throws.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.fragment.SearchFragment2;

public class SearchActivity extends BaseActivity {

    private SearchFragment2 mSearch;

    /**
     * artistName may be null, in which case the fragment gets a null key.
     */
    public static void actionStart(Context context, String artistName) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("search_key", artistName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold R.id.fragment_container for the lookup below.
        setContentView(2131558457);

        String extra = getIntent().getStringExtra("search_key");
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(R.id.fragment_container);
        // After recreation the restored fragment is reused instead of adding a second one.
        if (fragment == null) {
            mSearch = SearchFragment2.newInstance(extra);
            manager.beginTransaction().add(R.id.fragment_container, mSearch)
                    .commit();
        } else {
            mSearch = (SearchFragment2) fragment;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so a late back press after destroy goes straight to the default handling.
        mSearch = null;
    }

    @Override
    public void onBackPressed() {
        try {
            // onBackPressed returning true means the fragment consumed the press, for example by
            // closing its own state.
            if (mSearch == null || !mSearch.onBackPressed()) {
                super.onBackPressed();
            }
        } catch (Exception e) {
            super.onBackPressed();
        }
    }
}
