/*
 * Shows the featured page as a single vertical list built from a JSON file downloaded from
 * Firebase Storage. Each view creation starts the download. On success the bytes are decoded as
 * UTF-8 and parsed by Gson into a DiscoverModule kept in a field, and initView then hides the
 * spinner and sets a FeaturedAdapter over that module. The adapter reports view-all and playlist
 * clicks through an IHomeListener, which opens the matching activity and may show an interstitial
 * ad. onResume and visibility changes redraw the list once it exists.
 */
package pellara.musicplayer.onlinefloatingplayer.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlalin.lib_ads.AdUtils;
import com.renlalin.lib_ads.applovin.MaxInterstitialSingleton;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.activity.GenresAllActivity;
import pellara.musicplayer.onlinefloatingplayer.activity.SpotlightOnViewAllActivity;
import pellara.musicplayer.onlinefloatingplayer.activity.TopListActivity;
import pellara.musicplayer.onlinefloatingplayer.adapter.FeaturedAdapter;
import pellara.musicplayer.onlinefloatingplayer.fragment.BaseFragment;
import pellara.musicplayer.onlinefloatingplayer.module.DiscoverModule;
import pellara.musicplayer.onlinefloatingplayer.module.PlaylistBean;

public class FeaturedFragment extends BaseFragment {
   @BindView(R.id.rv_content)
   RecyclerView mRvContent;
   FeaturedAdapter featuredAdapter;
   Unbinder unbinder;

   @BindView(R.id.progressbar)
   ProgressBar mProgressBar;
   private FirebaseStorage storage;
   private StorageReference mJsonRef;
   /**
    * Set by the download callback before initView reads it; null until the first successful parse.
    */
   private DiscoverModule mDiscoverModule;

   public static FeaturedFragment newInstance() {
      return new FeaturedFragment();
   }


   @Override
   public void fetchData() {
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_featuredmusic, container, false);
      unbinder = ButterKnife.bind(this, view);
      // Runs on every view creation, so returning to this page downloads and parses the file
      // again.
      loadData();
      return view;
   }

   @Override
   public void onResume() {
      super.onResume();
      // The adapter is null until the first download finishes, so earlier resumes skip the
      // refresh.
      if (featuredAdapter != null) {
         featuredAdapter.notifyDataSetChanged();
      }
   }

   @Override
   public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
      if (isVisibleToUser) {
         if (featuredAdapter != null) {
            featuredAdapter.notifyDataSetChanged();

         }
      }
   }

   private void loadData() {
      storage = FirebaseStorage.getInstance();
      mJsonRef = storage.getReference().child("music/discover/discover_us.json");
      // With Long.MAX_VALUE as the limit, getBytes rejects no file for its size, and the whole
      // file is held in memory.
      final long MAX_BYTES = Long.MAX_VALUE;
      mJsonRef.getBytes(MAX_BYTES).addOnSuccessListener(new OnSuccessListener<byte[]>() {
         @Override
         public void onSuccess(byte[] bytes) {
            try {
               // Decoding and parsing share one try block; a charset or JSON error is printed,
               // initView is not reached and the spinner keeps showing.
               String json = new String(bytes, "UTF-8");
               Gson gson = new Gson();
               mDiscoverModule = gson.fromJson(json, new TypeToken<DiscoverModule>() {
               }.getType());

               // The callback can arrive after the fragment is detached; initView is then skipped
               // because it needs a Context and the bound views.
               if (isAdded()) {
                  initView();
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

         }
      }).addOnFailureListener(new OnFailureListener() {
         // A failed download stops the spinner and says so; the page loads again with its next
         // view.
         @Override
         public void onFailure(@NonNull Exception exception) {
            // mProgressBar is null once the view has been unbound, so a late failure shows
            // nothing.
            if (mProgressBar != null) {
               mProgressBar.setVisibility(View.GONE);
               Snackbar.make(mRvContent, R.string.error_view_youtube, Snackbar.LENGTH_SHORT).show();
            }
         }
      });
   }

   /**
    * Needs the views bound and mDiscoverModule set; each call builds a new adapter and replaces
    * the list's previous one.
    */
   private void initView() {
      mProgressBar.setVisibility(View.GONE);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
      linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      featuredAdapter = new FeaturedAdapter(getContext(), mDiscoverModule, new IHomeListener() {
         @Override
         public void onViewAllClick(String type) {
            // Types are matched by exact string; each opened screen gets one interstitial check.
            if (type.equals("Top World")) {
               Intent intent = new Intent(getContext(), GenresAllActivity.class);
               intent.putExtra("type_name", "Top World");
               startActivity(intent);
               if(AdUtils.INSTANCE.getRandomBoolean(100)){
                  MaxInterstitialSingleton.getInstance(getActivity()).showInterstitialNow();
               }
            } else if (type.equals("Mood")) {
               Intent intent = new Intent(getContext(), SpotlightOnViewAllActivity.class);
               startActivity(intent);
               if(AdUtils.INSTANCE.getRandomBoolean(100)){
                  MaxInterstitialSingleton.getInstance(getActivity()).showInterstitialNow();
               }
            } else if (type.equals("Genres")) {
               Intent intent = new Intent(getContext(), GenresAllActivity.class);
               intent.putExtra("type_name", "Genres");
               startActivity(intent);
               if(AdUtils.INSTANCE.getRandomBoolean(100)){
                  MaxInterstitialSingleton.getInstance(getActivity()).showInterstitialNow();
               }
            }
         }

         // Opens the playlist's screen through TopListActivity.actionStart, then makes the same ad
         // check as the view-all cases.
         @Override
         public void onPlaylistItemClick(PlaylistBean playlist) {
            TopListActivity.actionStart(getContext(), playlist);
            if(AdUtils.INSTANCE.getRandomBoolean(100)){
               MaxInterstitialSingleton.getInstance(getActivity()).showInterstitialNow();
            }
         }
      });

      mRvContent.setAdapter(featuredAdapter);
      mRvContent.setLayoutManager(linearLayoutManager);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clears the bound views; the failure callback relies on this null to detect that the view
      // is gone.
      unbinder.unbind();
   }
}
