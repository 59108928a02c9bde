/*
 * Shows one radio category as a scrolling list, fetching it page by page as JSON files from
 * Firebase Storage and turning each entry into a MusicBean. onCreate binds the views, reads the
 * category name from the intent and starts the first fetch. Each successful fetch appends to
 * musicList, hands the beans to PlayerQueueManager and refreshes the adapter through
 * setRecycleView. The adapter always ends with a loading footer; when the scroll listener sees
 * that footer on screen it calls loadData for the next page, unless a fetch is pending or a failed
 * fetch has set the NO_RESULT state. Tapping a row opens RadioPlaying for that station.
 */
package pellara.musicplayer.onlinefloatingplayer.radio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.renlalin.lib_ads.AdUtils;
import com.renlalin.lib_ads.applovin.MaxInterstitialSingleton;
import com.renlalin.lib_ads.applovin.MaxListener;
import com.renlalin.lib_ads.applovin.MaxNativeBanner;

import java.util.ArrayList;
import java.util.Locale;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.adapter.LoadState;
import pellara.musicplayer.onlinefloatingplayer.adapter.holder.LoadingHolder;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.util.ImageUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class RadioListActivity extends AppCompatActivity {

    /**
     * Fields marked with BindView are filled by ButterKnife.bind in onCreate, so they are null
     * before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolBar;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.ad_container)
    LinearLayout adContainer;
    /**
     * Created by the first setRecycleView call and stays null until the first page arrives, which
     * the failure handler checks.
     */
    RecycleViewAdapter recycleViewAdapter;
    Context mContext;
    /**
     * Lower-cased category name from the intent extra "name", used both as the toolbar title and
     * inside the storage path.
     */
    String titleName;
    private FirebaseStorage storage;
    private StorageReference mJsonRef;
    /**
     * Number of the last page requested; loadData increments it before building the path, so the
     * first fetch asks for page 1.
     */
    int page = 0;
    /**
     * One list shared by all pages, the adapter and, after page 1, the queue manager; new pages
     * are appended to it, and the field is never reassigned.
     */
    List<MusicBean> musicList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_list);
        // ButterKnife.bind must run before initView and setRecycleView touch the bound views.
        ButterKnife.bind(this);
        mContext = this;
        initView();
        loadData();
        loadAd();
    }

    /**
     * Loads a native banner ad into adContainer; the listener callbacks are empty, so the screen
     * does not react to ad success, failure or clicks.
     */
    private void loadAd() {
        new MaxNativeBanner().load(this, "YOUR_NATIVE_AD_UNIT_ID", adContainer, new MaxListener() {
            @Override
            public void success() {

            }

            @Override
            public void failed() {

            }

            @Override
            public void onAdClicked() {

            }
        });
    }

    public void initView() {
        // Example: an extra of "Jazz" becomes "jazz", which loadData then uses in
        // "radiodb/jazz/jazz_1.json".
        titleName = getIntent().getStringExtra("name").toLowerCase(Locale.ROOT);
        setSupportActionBar(toolBar);
        // setSupportActionBar has to run first so that getSupportActionBar returns this toolbar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolBar.setNavigationIcon(R.drawable.ic_back);
        getSupportActionBar().setTitle(titleName);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * True while a page fetch is pending, so the many scroll events do not start overlapping
     * fetches. Only the success callback clears it.
     */
    private boolean isLoading = false;

    /**
     * Requests the next page. Example: with titleName "jazz" and page 1 before the call, page
     * becomes 2 and the path is "radiodb/jazz/jazz_2.json". Task listeners registered without an
     * executor run on the main thread, so the callbacks can touch views directly.
     */
    public void loadData() {
        isLoading = true;
        storage = FirebaseStorage.getInstance();
        ++page;
        String link = "radiodb/" + titleName + "/" + titleName + "_" + page + ".json";
        mJsonRef = storage.getReference().child(link);
        // Long.MAX_VALUE is the download size limit, so the whole file is read into memory
        // whatever its length.
        mJsonRef.getBytes(Long.MAX_VALUE).addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                try {
                    // Cleared before parsing, so a page with bad JSON still lets the next scroll
                    // try the following page.
                    isLoading = false;
                    String result = new String(bytes, "UTF-8");
                    // Expected shape: an object with "data" holding a "radiolist" array of station
                    // objects. A missing key throws and the catch below swallows it; beans added
                    // before that point stay in musicList, but setRecycleView is not reached.
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = data.getJSONArray("radiolist");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject element = jsonArray.getJSONObject(i);
                        // Only the first stream URL is kept, stored in the videoId field; the
                        // genre text goes into channelTitle.
                        String url = element.getJSONArray("stream").getString(0);
                        String logo = element.getString("logo300x300");
                        String name = element.getString("radio_name");
                        String genre = element.getString("genres");

                        MusicBean bean = new MusicBean();
                        bean.setVideoId(url);
                        bean.setTitle(name);
                        bean.setThumbnails(logo);
                        bean.setChannelTitle(genre);
                        musicList.add(bean);
                        // On page 1 the queue is cleared here and the whole list is handed over
                        // after the loop. On later pages each new bean is passed to
                        // updateMusicBeanList as soon as it is parsed.
                        if (page == 1) {
                            PlayerQueueManager.getPlayerQueueManager().clearMusicBeanList();
                        } else {
                            PlayerQueueManager.getPlayerQueueManager().updateMusicBeanList(bean);
                        }

                    }
                    if (musicList != null) {
                        if (page == 1) {
                            PlayerQueueManager.getPlayerQueueManager().setMusicBeanList(musicList);
                        }
                        setRecycleView();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // A failed fetch, for example when no file exists for the requested page number,
                // switches the footer to NO_RESULT, and the scroll listener then stops loading.
                // Before the first page has arrived the adapter is null, so nothing changes here.
                if (recycleViewAdapter != null) {
                    page = 999;
                    recycleViewAdapter.setLoadingState(LoadState.NO_RESULT);
                }
            }
        });
    }

    /**
     * Hides the spinner, then builds the list on the first call; on later calls it tells the
     * existing adapter to redraw musicList.
     */
    public void setRecycleView() {
        progressBar.setVisibility(View.GONE);
        if (recycleViewAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recycleView.setLayoutManager(layoutManager);
            recycleViewAdapter = new RecycleViewAdapter(musicList);
            recycleView.setAdapter(recycleViewAdapter);
            // Added once, together with the adapter, so later pages do not stack extra listeners.
            recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                    RecyclerView.ViewHolder viewHolder = recycleView.findViewHolderForAdapterPosition(lastPosition);
                    // Load the next page once the loading footer comes into view
                    if (viewHolder instanceof LoadingHolder) {
                        if (!isLoading && recycleViewAdapter.getLoadingState() != LoadState.NO_RESULT) {
                            loadData();
                        }
                    }
                }
            });
        } else {
            recycleViewAdapter.updateData(musicList);
        }

    }

    /**
     * Shows the musicList rows followed by one extra footer row whose look follows mLoadState.
     */
    public class RecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Starts as LOADING so the footer shows progress while pages are fetched; the failure
         * handler sets it to NO_RESULT.
         */
        private LoadState mLoadState = LoadState.LOADING;
        private List<MusicBean> mData;
        /**
         * View type codes: item for station rows and load for the footer.
         */
        int item = 0;
        int load = 1;

        public RecycleViewAdapter(List<MusicBean> mData) {
            this.mData = mData;
        }

        /**
         * Only the footer depends on this state, so only the last position is refreshed. The call
         * is posted to the view's queue so that it runs after any layout or scroll pass already in
         * progress.
         */
        public void setLoadingState(LoadState state) {
            this.mLoadState = state;
            if (recycleView != null) {
                recycleView.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyItemChanged(getItemCount() - 1);
                    }
                });
            }

        }

        public LoadState getLoadingState() {
            return mLoadState;
        }

        /**
         * The caller passes the same musicList instance, so the full refresh is what makes the
         * appended rows appear.
         */
        public void updateData(List<MusicBean> mData) {
            this.mData = mData;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == item) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio_recycleview, parent, false);
                return new ItemHolder(view);
            } else {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_music_loading, parent, false);
                return new LoadingHolder<>(view, null);
            }

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemHolder) {
                ((ItemHolder) holder).bindData(mData.get(position));
            } else {
                LoadingHolder loadingHolder = (LoadingHolder) holder;
                loadingHolder.setLoadState(mLoadState);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The position one past the last bean is the footer. Example: with 20 beans
            // getItemCount returns 21; positions 0 to 19 are stations and position 20 is the
            // footer.
            if (position == mData.size()) {
                return load;
            } else {
                return item;
            }
        }

        @Override
        public int getItemCount() {
            // The extra 1 is the footer, so even an empty list shows one row.
            return mData.size() + 1;
        }

        /**
         * Holds one station row. The bean is stored so that the click listener plays whatever was
         * last bound to this recycled view.
         */
        public class ItemHolder extends RecyclerView.ViewHolder {

            MusicBean musicBean;
            TextView tvTitle, tvDescription;
            ImageView ivLogo;

            public ItemHolder(@NonNull View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvDescription = itemView.findViewById(R.id.tv_description);
                ivLogo = itemView.findViewById(R.id.iv_logo);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Playback starts from the application context, which is why actionStart
                        // adds FLAG_ACTIVITY_NEW_TASK. An interstitial is then shown when
                        // AdUtils.getRandomBoolean(100) returns true.
                        RadioPlaying.actionStart(getApplicationContext(), musicBean);
                        boolean isShow = AdUtils.INSTANCE.getRandomBoolean(100);
                        if (isShow) {
                            MaxInterstitialSingleton.getInstance(RadioListActivity.this).showInterstitialNow();
                        }
                    }
                });
            }

            private void bindData(MusicBean musicBean) {
                ImageUtil.loadImage(getApplicationContext(), musicBean.getThumbnails(), ivLogo);
                // The first line shows channelTitle, which holds the genre, and the second line
                // shows the station name stored as title.
                tvTitle.setText(musicBean.getChannelTitle());
                tvDescription.setText(musicBean.getTitle());
                this.musicBean = musicBean;
            }
        }
    }
}
