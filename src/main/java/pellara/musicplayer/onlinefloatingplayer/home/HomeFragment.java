/*
 * Hosts the home screen as a ViewPager of child pages with a TabLayout above it. onCreateView
 * binds the views, fills the page and name lists, links the tabs to the pager and sets the pager's
 * adapter. It then labels each tab from the name list. The adapter reads both lists, so
 * setFragments has to run before the adapter is set.
 */
package pellara.musicplayer.onlinefloatingplayer.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;

public class HomeFragment extends Fragment {
   @BindView(R.id.vp_chart)
   ViewPager mVpChart;
   @BindView(R.id.main_tab)
   TabLayout mMainTabLayout;
   Unbinder unbinder;

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_home_container, container, false);
      unbinder = ButterKnife.bind(this, view);
      setFragments();
      mMainTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
      // Linked before the adapter is set; the TabLayout follows the pager's adapter and builds one
      // tab per page when the adapter arrives.
      mMainTabLayout.setupWithViewPager(mVpChart);
      mVpChart.setAdapter(new MainPager(getChildFragmentManager()));
      // With two pages, a limit of 3 keeps both pages' fragments alive while switching.
      mVpChart.setOffscreenPageLimit(3);

      // only the tabs created from the pager exist
      for (int i = 0; i < mMainTabLayout.getTabCount() && i < mNameList.size(); i++) {
         mMainTabLayout.getTabAt(i).setText(mNameList.get(i));
      }

      return view;
   }


   @Override
   public void onDestroyView() {
      super.onDestroyView();
      unbinder.unbind();
   }

   List<Fragment> mChildFragments;
   List<String> mNameList;

   void setFragments() {
      mChildFragments = new ArrayList<>();
      mChildFragments.add(FeaturedFragment.newInstance());
      // Pages and names match by index; getCount uses the page count, so with two pages only "Top"
      // and "Charts" become tab labels.
      mChildFragments.add(new ChartsFragment());

      mNameList = new ArrayList<>();
      mNameList.add("Top");
      mNameList.add("Charts");
      mNameList.add("Hot");
   }

   class MainPager extends FragmentPagerAdapter {
      @Override
      public CharSequence getPageTitle(int position) {
         return mNameList.get(position);
      }

      public MainPager(FragmentManager fm) {
         super(fm);
      }

      @Override
      public Fragment getItem(int position) {
         return mChildFragments.get(position);
      }

      @Override
      public int getCount() {
         return mChildFragments.size();
      }
   }

}
