/*
 * Shows search results for one query as two swipeable pages, one from SearchVideo and one from
 * SearchPlaylist, each built with the same query string. Their tab labels come from a parallel
 * list of names. newInstance stores the query in the arguments bundle and onCreate reads it back.
 * onCreateView builds both lists, ties the tab strip to the pager and its adapter, and may then
 * load a native banner ad. The inner adapter reads the fragment's two lists, so setFragments must
 * run before the adapter is attached.
 */
package pellara.musicplayer.onlinefloatingplayer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import com.renlalin.lib_ads.applovin.MaxListener;
import com.renlalin.lib_ads.applovin.MaxNativeBanner;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;

public class SearchResult extends Fragment {

    @BindView(R.id.vp_chart)
    ViewPager mVpChart;
    @BindView(R.id.main_tab_layout)
    TabLayout mMainTabLayout;
    List<Fragment> mSearchResults;
    List<String> mNameList;
    @BindView(R.id.ad_container)
    LinearLayout adContainer;

    private static final String ARG_QUERY_KEY = "ARG_QUERY_KEY";

    private String mQueryKey;

    TabLayout.Tab mTabTop;

    public SearchResult() {
        // Required empty public constructor
    }


    /**
     * The query goes through the arguments bundle rather than a constructor, so it survives when
     * the system recreates the fragment through the empty constructor.
     */
    public static SearchResult newInstance(String queryKey) {
        SearchResult fragment = new SearchResult();
        Bundle args = new Bundle();
        args.putString(ARG_QUERY_KEY, queryKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mQueryKey stays null and that null is passed on to both child pages.
        if (getArguments() != null) {
            mQueryKey = getArguments().getString(ARG_QUERY_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_search_result, container, false);
        ButterKnife.bind(this, view);
        // This must come before setAdapter, because MainPager reads mSearchResults and mNameList.
        setFragments();
        mMainTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mMainTabLayout.setupWithViewPager(mVpChart);
        mVpChart.setAdapter(new MainPager(getChildFragmentManager()));
        // Both tabs exist because the adapter reports two pages. getTabAt returns null past the
        // last tab, so the setText calls would throw if setFragments added fewer pages.
        TabLayout.Tab tab = mMainTabLayout.getTabAt(0);
        tab.setText(mNameList.get(0));
        mTabTop = tab;
        TabLayout.Tab tab1 = mMainTabLayout.getTabAt(1);
        tab1.setText(mNameList.get(1));
        mTabTop = tab1;
        // The ad is requested only when SuperSp reports a Facebook origin; otherwise the container
        // keeps the visibility set in the layout.
        if (SuperSp.isFromFacebook(getContext())) {
            loadAd();
        }
        return view;
    }

    private void loadAd() {
        new MaxNativeBanner().load(getContext(), "YOUR_MAX_NATIVE_BANNER_AD_UNIT_ID", adContainer, new MaxListener() {
            @Override
            public void success() {
                // The container is shown only after a successful load; a failure leaves it
                // unchanged.
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void failed() {

            }

            @Override
            public void onAdClicked() {

            }
        });
    }

    void setFragments() {
        // Index i in mSearchResults pairs with index i in mNameList, so both lists must keep the
        // same length and order.
        mSearchResults = new ArrayList<>();
        mSearchResults.add(SearchVideo.newInstance(mQueryKey));
        mSearchResults.add(SearchPlaylist.newInstance(mQueryKey));
        mNameList = new ArrayList<>();
        mNameList.add("Music");
        mNameList.add("Playlist");
    }

    /**
     * It is an inner class so it can read the fragment's lists, and its page count follows the
     * size of mSearchResults.
     */
    class MainPager extends FragmentStatePagerAdapter {

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mNameList.get(position);
        }

        public MainPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // It returns the same prebuilt instance each time rather than creating a new page.
            return mSearchResults.get(position);
        }

        @Override
        public int getCount() {
            return mSearchResults.size();
        }
    }

}
