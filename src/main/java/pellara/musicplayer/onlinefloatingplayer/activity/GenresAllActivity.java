/*
 * Shows a grid of playlists read from Firestore for the category named by the type_name extra,
 * where Genres and Top World are the two categories with a collection. loadData picks the matching
 * collection, fetches up to 100 documents ordered by title and converts them to PlaylistBean
 * entries in mPlaylistBeanList, and then initRecyclerView builds the grid. An empty result or a
 * failure calls handleError, which swaps the progress bar for a retry panel whose button reloads.
 * Each item loads its cover from a URL or from Firebase Storage, and a tap opens TopListActivity
 * for that playlist, sometimes followed by an interstitial ad.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import android.os.Bundle;
import android.text.TextUtils;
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

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.renlalin.lib_ads.AdUtils;
import com.renlalin.lib_ads.applovin.MaxInterstitialSingleton;

import java.util.ArrayList;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.module.PlaylistBean;
import pellara.musicplayer.onlinefloatingplayer.util.CountryUtil;
import pellara.musicplayer.onlinefloatingplayer.util.ImageUtil;
import pellara.musicplayer.onlinefloatingplayer.view.GridSpacingItemDecoration;

public class GenresAllActivity extends BaseActivity {
    @BindView(R.id.genres_toolbar)
    Toolbar mToolBar;
    @BindView(R.id.genres_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.genres_pb)
    ProgressBar mProgressBar;
    @BindView(R.id.iv_net_error)
    ImageView mNetworkError;
    @BindView(R.id.tv_net_error)
    TextView mTextError;
    @BindView(R.id.btn_retry)
    Button mBtnRetry;
    @BindView(R.id.network_error_ll)
    LinearLayout mNetworkErrorLl;

    /**
     * Category passed in the intent. It is compared against Genres and Top World in onCreate,
     * loadData, the layout choice and binding, so it has to be present before any of them run.
     */
    String type_name;
    private FirebaseStorage storage;
    /**
     * Root of the default Firebase Storage bucket; bindData resolves thumbnail names that are not
     * URLs under it.
     */
    private StorageReference storageRef;
    /**
     * Filled only by a successful load, and read by the adapter for both its item count and its
     * items.
     */
    private List<PlaylistBean> mPlaylistBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genres_all);
        ButterKnife.bind(this);
        type_name = getIntent().getStringExtra("type_name");
        // Any type other than Genres, Top World included, gets the Top Charts title.
        String title = "Top Charts";
        if (type_name.equals("Genres")){
            title = "Genres";
        }
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolBar.setNavigationIcon(R.drawable.left_back);
        getSupportActionBar().setTitle(title);
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();

        loadData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadData() {

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        CollectionReference collection = null;
        if (type_name.equals("Genres")) {
            collection = db.collection("music_db_201905")
                    .document("genres")
                    .collection("playlist_list");

        } else if (type_name.equals("Top World")){
            collection = db.collection("music_db_201905")
                    .document("country_topvideo")
                    .collection("playlist_list");

        }
        // Any other type has no collection to read, so the retry panel shows instead.
        if (collection == null) {
            handleError();
            return;
        }
        // The query caps results at 100 documents sorted by the title field, so the grid shows
        // titles in that order.
        collection.limit(100)
                .orderBy("title")
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {


                        // A successful query with no documents is treated like a failure, so the
                        // user sees the retry panel instead of an empty grid.
                        if (queryDocumentSnapshots.getDocuments().size() == 0) {
                            // 将按钮设置为可见
                            handleError();
                        } else {
                            for (DocumentSnapshot document : queryDocumentSnapshots.getDocuments()) {
                                // Each document is mapped onto PlaylistBean by matching field
                                // names.
                                PlaylistBean playlist = document.toObject(PlaylistBean.class);
                                mPlaylistBeanList.add(playlist);
                            }
                            // The adapter is created only after the loop has filled the list, so
                            // it never shows a partial list.
                            mProgressBar.setVisibility(View.GONE);
                            initRecyclerView();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // 将按钮设置为可见
                handleError();
            }
        });
    }

    /**
     * Genres uses a three-column grid and Top World a two-column grid, each with equal spacing
     * taken from the dp dimension; other types fall back to a vertical list. GridLayoutManager
     * extends LinearLayoutManager, which is why one variable can hold either.
     */
    private void initRecyclerView(){
        LinearLayoutManager layoutManager;
        if (type_name.equals("Genres")) {
            layoutManager = new GridLayoutManager(this,3);
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelOffset(R.dimen.dp),true));
        }else if (type_name.equals("Top World")){
            layoutManager = new GridLayoutManager(this,2);
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelOffset(R.dimen.dp),true));
        }
        else {
            layoutManager = new LinearLayoutManager(getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        GenresItemAdapter adapter = new GenresItemAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Reads mPlaylistBeanList directly from the activity, so it sees whatever loadData has
     * appended.
     */
    private class GenresItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each of the three item layouts must contain views with the ids root, music_thumbnail
            // and type_name, because GenresItemHolder looks up all three.
            View itemView = null;
            if (type_name.equals("Genres")) {
                itemView = LayoutInflater.from(GenresAllActivity.this).inflate(R.layout.genres_all_item, parent,false);
            }
            else if (type_name.equals("Top World")) {
                itemView = LayoutInflater.from(GenresAllActivity.this).inflate(R.layout.genres_all_item1, parent,false);
            }else {
                itemView = LayoutInflater.from(GenresAllActivity.this).inflate(R.layout.fragment_home_sub_top_charts_item, parent,false);
            }
            return new GenresItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GenresItemHolder){
                PlaylistBean playlistBean = mPlaylistBeanList.get(position);
                ((GenresItemHolder) holder).bindData(playlistBean);
            }
        }

        @Override
        public int getItemCount() {
            return mPlaylistBeanList.size();
        }

        private class GenresItemHolder extends RecyclerView.ViewHolder {
            View root;
            ImageView cover;
            TextView title;
            /**
             * Bean last bound to this holder. The click listener reads it at click time, so a
             * recycled holder opens the playlist it currently shows.
             */
            PlaylistBean mPlaylistBean;
            public GenresItemHolder(@NonNull View itemView) {
                super(itemView);
                root = itemView.findViewById(R.id.root);
                cover = itemView.findViewById(R.id.music_thumbnail);
                title = itemView.findViewById(R.id.type_name);
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The playlist screen is started first; the interstitial is requested
                        // afterwards, and only when AdUtils.getRandomBoolean(100) returns true.
                        TopListActivity.actionStart(GenresAllActivity.this, mPlaylistBean);
                        if (AdUtils.INSTANCE.getRandomBoolean(100)){
                            MaxInterstitialSingleton.getInstance(GenresAllActivity.this).showInterstitialNow();
                        }
                    }
                });
            }

            public void bindData(PlaylistBean mPlaylistBean) {
                this.mPlaylistBean = mPlaylistBean;
                String thumbnail = this.mPlaylistBean.getThumbnail();
                // Values containing http are loaded as URLs. Anything else is treated as a Storage
                // file name with .png changed to .webp, so rock.png resolves to
                // music/utunes_image/rock.webp.
                if (thumbnail.contains("http")){
                    ImageUtil.loadImage(getApplicationContext(), thumbnail, cover);
                }
                else {
                    thumbnail = thumbnail.replace(".png", ".webp");
                    StorageReference imageRef = storageRef.child("music/utunes_image/" + thumbnail);
                    ImageUtil.loadImage(getApplicationContext(), imageRef, cover);
                }

                String titleText = mPlaylistBean.getTitle();
                // Top World titles are country codes looked up in CountryUtil. An empty lookup
                // keeps the raw title, and a final value of GLOBAL is shown as Global; for
                // example, a title GLOBAL with no country match stays GLOBAL after the fallback
                // and then becomes Global.
                if (type_name.equals("Top World")){
                    titleText = CountryUtil.getCountryNameByCode(titleText);
                    if (TextUtils.isEmpty(titleText)) {
                        titleText = mPlaylistBean.getTitle();
                    }
                    if (titleText.equals("GLOBAL")){
                        titleText = "Global";
                    }
                }
                title.setText(titleText);
            }
        }
    }

    /**
     * Used for empty results, failed queries and unknown types; it only toggles visibility and
     * leaves mPlaylistBeanList as it is.
     */
    private void handleError() {
        // 将按钮设置为可见
        mProgressBar.setVisibility(View.GONE);
        mNetworkErrorLl.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_retry)
    public void onViewClicked() {
        mProgressBar.setVisibility(View.VISIBLE);
        mNetworkErrorLl.setVisibility(View.GONE);
        loadData();
    }
}
