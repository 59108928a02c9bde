/*
 * Shows two playlist lists on a charts page, filled from Firestore. fetchData starts two queries
 * through loadData. Each successful query turns its documents into HomePlaylist objects and stores
 * them in mDataMap under its title. It then builds either the vertical hot list or the
 * three-column global grid from that map. A shared counter hides the spinner after two successful
 * loads, and the completion callback checks the view because the bound views are released in
 * onDestroyView.
 */
package pellara.musicplayer.onlinefloatingplayer.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.adapter.GlobalAdapter;
import pellara.musicplayer.onlinefloatingplayer.adapter.HottestAdapter;
import pellara.musicplayer.onlinefloatingplayer.adapter.IHotItemListener;
import pellara.musicplayer.onlinefloatingplayer.fragment.BaseFragment;
import pellara.musicplayer.onlinefloatingplayer.view.GlobalItemDecoration;

public class ChartsFragment extends BaseFragment {
   @BindView(R.id.rv_hottest)
   RecyclerView mRvHottest;
   HottestAdapter<HomePlaylist> mHottestAdapter;
   @BindView(R.id.rv_global)
   RecyclerView mRvGlobal;
   GlobalAdapter<HomePlaylist> mGlobalAdapter;
   Unbinder unbinder;

   @BindView(R.id.progressbar)
   ProgressBar mProgressBar;

   /**
    * Keyed by the title passed to loadData; a later load for the same title replaces the stored
    * list.
    */
   Map<String, List<HomePlaylist>> mDataMap = new HashMap<>();
   /**
    * Counts successful loads; reaching 2 hides the progress bar, and a failed query never
    * increments it, so the bar stays visible.
    */
   private int progress = 0;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_home_chart, container, false);
      unbinder = ButterKnife.bind(this, view);
      return view;
   }

   /**
    * Queries documents ordered by "date" and handles them in a completion listener, so the two
    * loads can finish in either order.
    */
   public void loadData(final String title) {
      FirebaseFirestore db = FirebaseFirestore.getInstance();
      if (db == null) {
         return;
      }
      db.collection("null")
              .document(title)
              .collection("null")
              .orderBy("date")
              .get()
              .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                 @Override
                 public void onComplete(@NonNull Task<QuerySnapshot> task) {
                    // An unsuccessful task does nothing here: no data, no log and no progress
                    // change.
                    if (task.isSuccessful()) {
                       // The callback can arrive after the fragment is detached or its view is
                       // gone; then nothing is stored and no view is touched.
                       if (isAdded() && getView() != null) {
                          List<HomePlaylist> playlists = new ArrayList<>();
                          // Each document becomes one HomePlaylist, keeping the query's date
                          // order.
                          for (DocumentSnapshot document : task.getResult()) {
                             playlists.add(document.toObject(HomePlaylist.class));
                          }
                          mDataMap.put(title, playlists);
                          if ("null".equals(title)) {
                             initHotRecyclerView();
                          } else {
                             initGlobalRecyclerView();
                          }
                          progress++;
                          if (progress >= 2) {
                             mProgressBar.setVisibility(View.GONE);
                          }
                       } else {
                          Log.d("ChartsFragment", "Error getting documents: " + title + "--->", task.getException());
                       }
                    }
                 }
              });
   }

   private void initHotRecyclerView() {
      // Builds the adapter only on the first call; later loads store new lists in mDataMap, but
      // this adapter keeps the list it was first given.
      if (mHottestAdapter == null) {
         mHottestAdapter = new HottestAdapter<HomePlaylist>(getContext(), mRvHottest, mDataMap.get("null"), "Hottest Music", new IHotItemListener() {
            @Override
            public void onItemClick(Object item) {
               if (item instanceof HomePlaylist) {
               }
            }
         });
         LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
         linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
         mRvHottest.setAdapter(mHottestAdapter);
         mRvHottest.setLayoutManager(linearLayoutManager);
         // Turning off nested scrolling keeps this list from scrolling on its own inside the page.
         mRvHottest.setNestedScrollingEnabled(false);
      }
   }

   void initGlobalRecyclerView() {
      mGlobalAdapter = new GlobalAdapter<HomePlaylist>(getContext(), mRvGlobal, mDataMap.get("null"), "Global Music", new IHotItemListener() {
         @Override
         public void onItemClick(Object item) {
            if (item instanceof HomePlaylist) {
            }
         }
      });
      // Three columns; the lookup gives position 0 all three spans so it fills its own row, then
      // positions 1–3 share the next row and 4–6 the one after.
      final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
      gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
         @Override
         public int getSpanSize(int position) {
            return position == 0 ? 3 : 1;
         }
      });
      mRvGlobal.setAdapter(mGlobalAdapter);
      mRvGlobal.setLayoutManager(gridLayoutManager);
      mRvGlobal.addItemDecoration(new GlobalItemDecoration(3, getResources().getDimensionPixelOffset(R.dimen.dp_3)));
      mRvGlobal.setNestedScrollingEnabled(false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clears the bound views; the Firestore callback checks getView(), so a result arriving
      // after this does not reach the nulled fields.
      unbinder.unbind();
   }

   /**
    * Starts both loads at once; the spinner hides only after both have succeeded.
    */
   @Override
   public void fetchData() {
      loadData("null");
      loadData("null");
   }

}
