/*
 * Shows the "Mood" playlists from Firestore in a two-column grid, loading them 20 at a time,
 * newest first by update_date. loadData runs the first query or, once a page has arrived, a cursor
 * query starting after the last document received. Each result is appended to mPlaylistBeanList,
 * which the adapter reads directly. A footer cell after the last item shows a spinner, and
 * scrolling it into view while idle requests the next page. This continues until a short page sets
 * mCurrentPageToken to "end" and the spinner is hidden. An empty first result or a failed query
 * shows the retry panel.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.renlalin.lib_ads.applovin.MaxListener;
import com.renlalin.lib_ads.applovin.MaxNativeBanner;

import java.util.ArrayList;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.module.PlaylistBean;
import pellara.musicplayer.onlinefloatingplayer.view.GridSpacingItemDecoration;

public class SpotlightOnViewAllActivity extends BaseActivity {
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.btn_retry)
    Button mBtnRetry;

    @BindView(R.id.ll_network_error)
    LinearLayout mNetworkErrorLl;

    @BindView(R.id.ad_container)
    LinearLayout adContainer;
    /**
     * Shared backing list. loadData appends to it, and the adapter, the scroll listener and item
     * clicks read from it.
     */
    private List<PlaylistBean> mPlaylistBeanList = new ArrayList<>();
    /**
     * Set while a query runs so the scroll listener does not start overlapping page requests.
     */
    private boolean isLoading = false;
    DiscoverAdapter mDiscoverAdapter;

    /**
     * firstGroup is rebuilt on every load. nextGroup stays null until a non-empty page arrives,
     * then holds the cursor query for the following page.
     */
    Query firstGroup;
    Query nextGroup;

    public String mCurrentPageToken;
    /**
     * Sentinel stored in mCurrentPageToken once the last page has arrived. The token is null until
     * then.
     */
    public String PAGE_TOKEN_END = "end";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spotlight_view_all);
        ButterKnife.bind(this);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolBar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        getSupportActionBar().setTitle("Mood");
        // GridLayoutManager extends LinearLayoutManager, which is why the scroll listener can cast
        // to it. The 2 is the column count.
        LinearLayoutManager layoutManager = new GridLayoutManager(this,2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);
        loadData();
        loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void handleError() {
        mNetworkErrorLl.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * nextGroup is left as it was, so retry repeats the query loadData would have run next.
     */
    @OnClick(R.id.btn_retry)
    public void onViewClicked(){
        mNetworkErrorLl.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        loadData();
    }

    private void loadData(){
        // Once the end sentinel is set, no further query is made.
        if (mCurrentPageToken != null && mCurrentPageToken.equals(PAGE_TOKEN_END)){
            return;
        }
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        firstGroup = db.collection("music_db_201905")
                .document("mood")
                .collection("playlist_list")
                .limit(20)
                .orderBy("update_date", Query.Direction.DESCENDING);
        Query queryToRun;
        if (nextGroup != null){
            queryToRun = nextGroup;
        }else {
            queryToRun = firstGroup;
        }
        isLoading = true;
        queryToRun.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    List<DocumentSnapshot> documents = task.getResult().getDocuments();
                    // The last page is only detected once at least one page is stored. Example: 35
                    // playlists give a first page of 20 (list empty, not checked), then 15. Since
                    // 15 < 20 with 20 stored, the end token is set. If the first page has only 12,
                    // the end is found on the next request, which returns 0.
                    if (mPlaylistBeanList.size() != 0 && (documents.size() == 0 || documents.size() < 20)){
                        mCurrentPageToken = PAGE_TOKEN_END;
                        if (!isFinishing()) {
                            if (mDiscoverAdapter != null) {
                                // setAllDataLoad posts its refresh, so the refresh runs after the
                                // documents below have been appended.
                                mDiscoverAdapter.setAllDataLoad();
                            }
                        }
                    }
                    // Only an empty first page counts as an error. An empty later page just ends
                    // the list.
                    if (mPlaylistBeanList.size() == 0 && documents.size() == 0 && !PAGE_TOKEN_END.equals(mCurrentPageToken)){
                        handleError();
                        return;
                    }

                    for (DocumentSnapshot document : documents) {
                        PlaylistBean playlistBean = document.toObject(PlaylistBean.class);
                        // toObject maps each document's fields onto a PlaylistBean.
                        mPlaylistBeanList.add(playlistBean);
                    }
                    if (documents.size() > 0){
                        // Next page starts after the last document received
                        DocumentSnapshot lastVisible = documents.get(documents.size()-1);
                        nextGroup = db.collection("music_db_201905")
                                .document("mood")
                                .collection("playlist_list")
                                .limit(20)
                                .orderBy("update_date", Query.Direction.DESCENDING)
                                .startAfter(lastVisible);
                    }
                    // The UI updates and the isLoading reset happen only while the activity is not
                    // finishing.
                    if (!isFinishing()){
                        if (mProgressBar != null){
                            mProgressBar.setVisibility(View.GONE);
                        }
                        isLoading = false;
                        initRecyclerView();
                    }

                }else {
                    handleError();
                }
            }
        });
    }

    /**
     * The first call attaches the adapter, the grid spacing and the paging scroll listener. Later
     * calls only refresh the list.
     */
    private void initRecyclerView(){
        if (mDiscoverAdapter == null){
            mDiscoverAdapter = new DiscoverAdapter();
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelOffset(R.dimen.discover_fragment_item_space),true));
            mRecyclerView.setAdapter(mDiscoverAdapter);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // The footer sits at index mPlaylistBeanList.size(), so this holds when the
                    // footer is the last visible cell. Example: with 20 playlists, the footer is
                    // at position 20.
                    if (linearLayoutManager.findLastVisibleItemPosition() == mPlaylistBeanList.size() && !isLoading){
                        if (!PAGE_TOKEN_END.equals(mCurrentPageToken)){
                            loadData();
                        }else {
                            // At the end of the list, marks the footer finished only once instead
                            // of refreshing on every scroll.
                            if (!mDiscoverAdapter.getAllDataLoad()) {
                                mDiscoverAdapter.setAllDataLoad();
                            }
                        }
                    }
                }
            });
        }else {
            // Once the end is reached, the refresh comes from setAllDataLoad instead, and that
            // refresh also shows the items added with the last page.
            if (!PAGE_TOKEN_END.equals(mCurrentPageToken)){
                mDiscoverAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Uses NORMAL_TYPE for playlist cards and LOADING_TYPE for the single footer cell.
     */
    private class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int NORMAL_TYPE = 1,LOADING_TYPE = 2;
        private boolean allDataLoad = false;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == NORMAL_TYPE){
                View view = LayoutInflater.from(SpotlightOnViewAllActivity.this).inflate(R.layout.genres_card_view_item,parent,false);
                return new GenresHolder(view);
            }else {
                View view = LayoutInflater.from(SpotlightOnViewAllActivity.this).inflate(R.layout.load_item, parent, false);
                return new LoadViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GenresHolder){
                ((GenresHolder)holder).bindAlbumData(position);
            }else if (holder instanceof LoadViewHolder){
                ((LoadViewHolder)holder).bindData(allDataLoad);
            }
        }

        @Override
        public int getItemCount() {
            // One extra item for the loading footer once data exists
            if (mPlaylistBeanList.size() == 0){
                return mPlaylistBeanList.size();
            }
            return mPlaylistBeanList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == mPlaylistBeanList.size()){
                return LOADING_TYPE;
            }
            return NORMAL_TYPE;
        }

        /**
         * Sets the flag and refreshes on a later main-thread pass. This lets it be called inside
         * the load callback before the new items are added.
         */
        public void setAllDataLoad(){
            allDataLoad = true;
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
        public boolean getAllDataLoad(){
            return allDataLoad;
        }

    }

    private class LoadViewHolder extends RecyclerView.ViewHolder{
        ProgressBar mProgressBar;
        public LoadViewHolder(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.progressBar);
        }

        /**
         * INVISIBLE hides the spinner but keeps the footer's space in the grid.
         */
        public void bindData(boolean allLoaded){
            if (allLoaded){
               mProgressBar.setVisibility(View.INVISIBLE);
            }else {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private class GenresHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView album;
        TextView type;
        View root;
        /**
         * Adapter position captured at bind time. onClick uses it to pick the playlist passed to
         * TopListActivity.
         */
        int position;

        GenresHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.card_root);
            album = itemView.findViewById(R.id.album);
            type = itemView.findViewById(R.id.type);
            root.setOnClickListener(this);
        }

        void bindAlbumData(int position){
            this.position = position;
            String title = mPlaylistBeanList.get(position).getTitle();
            type.setText(title);
            Glide.with(SpotlightOnViewAllActivity.this).load(mPlaylistBeanList.get(position).getThumbnail()).into(album);
        }



        @Override
        public void onClick(View v) {
            TopListActivity.actionStart(SpotlightOnViewAllActivity.this,mPlaylistBeanList.get(position));
        }
    }

    /**
     * Loads a native ad into adContainer through the ad library. The listener's callbacks take no
     * action.
     */
    private void loadAd(){
        MaxNativeBanner maxNativeBanner = new MaxNativeBanner();
        maxNativeBanner.load(this, "YOUR_MAX_NATIVE_AD_UNIT_ID", adContainer, new MaxListener() {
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
}
