/*
 * Builds a charts screen as a vertical RecyclerView whose rows are chart summaries, one native-ad
 * row and a two-column grid of curated playlists. Users for whom SuperSp.isFromFacebook is false
 * get four fixed playlists with no network call. Other users get per-country chart data, either
 * from a cached JSON copy or from a POST request, and may first be asked to choose a country.
 * Loading runs through startLoadData and ends in loadNormalUserView or loadFbUserView, which clear
 * isLoading and pick the adapter. Swipe refresh, onResume and the country dialogs all start new
 * loads.
 */
package pellara.musicplayer.onlinefloatingplayer.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.applovin.mediation.adapters.facebook.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.renlalin.lib_ads.AdUtils;
import com.renlalin.lib_ads.applovin.MaxInterstitialSingleton;
import com.renlalin.lib_ads.applovin.MaxListener;
import com.renlalin.lib_ads.applovin.MaxNative;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pellara.musicplayer.onlinefloatingplayer.activity.NewTopListActivity;
import pellara.musicplayer.onlinefloatingplayer.activity.TopListActivity;
import pellara.musicplayer.onlinefloatingplayer.adapter.listener.DataListener;
import pellara.musicplayer.onlinefloatingplayer.bus.FBEvent;
import pellara.musicplayer.onlinefloatingplayer.country.Country;
import pellara.musicplayer.onlinefloatingplayer.country.CountryPicker;
import pellara.musicplayer.onlinefloatingplayer.country.listeners.OnCountryPickerListener;
import pellara.musicplayer.onlinefloatingplayer.data.DataModule;
import pellara.musicplayer.onlinefloatingplayer.home.IHomeListener;
import pellara.musicplayer.onlinefloatingplayer.home.NormalItemAdapter;
import pellara.musicplayer.onlinefloatingplayer.module.ArtistBean;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.module.PlaylistBean;
import pellara.musicplayer.onlinefloatingplayer.module.TopCountry;
import pellara.musicplayer.onlinefloatingplayer.net.NetConfig;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;
import pellara.musicplayer.onlinefloatingplayer.util.Base64Util;
import pellara.musicplayer.onlinefloatingplayer.util.CountryUtil;
import pellara.musicplayer.onlinefloatingplayer.util.ImageUtil;
import pellara.musicplayer.onlinefloatingplayer.util.NewCuratedPlaylist;
import pellara.musicplayer.onlinefloatingplayer.util.TopChartsUtil;
import pellara.musicplayer.onlinefloatingplayer.view.GridSpacingItemDecoration;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewTopFragment extends Fragment {

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.loadingView)
    View mLoadingView;
    Unbinder unbinder;
    /**
     * Playlist ids, index-aligned with topTitles and topImages: entry i of each array describes
     * the same fixed row, so the three arrays must keep the same order and length.
     */
    String[] topArrays = {"PLFgquLnL59alW3xmYiWRaoz0oM3H17Lth",
            "PLFgquLnL59alCl_2TQvOiD5Vgm1hCaGSI",
            "PLFgquLnL59akA2PflFpeQG9L01VFg90wS",
            "PLFgquLnL59ak5gmnz28ZiMd59ryeTPXjT"};

    /**
     * Filled in initData rather than at declaration because getResources needs the fragment to be
     * attached to a context.
     */
    String[] topTitles;

    String[] topImages = {"top_song.webp", "top_mv.webp", "top_trend.webp", "top_artist.webp"};

    /**
     * Order matters: BaseHolder opens mTopList.get(current), where current is the same index used
     * for topTitles and topImages.
     */
    List<PlaylistBean> mTopList;

    /**
     * Keys are chart row indexes counted from 0 with no gaps, and values are the list names that
     * SimpleHolder.bindView switches on.
     */
    private Map<Integer, String> mStringMap = new LinkedHashMap<>();

    /**
     * Set by swipe refresh and onResume; the cache path of startLoadData reads it and clears it
     * before it calls reqCountry.
     */
    private boolean isForceLoad = false;
    /**
     * Guards startLoadData against overlapping loads; only loadNormalUserView and loadFbUserView
     * set it back to false.
     */
    private boolean isLoading = false;
    /**
     * Assigned in loadFbUserView before the adapter is attached, so every SimpleHolder built
     * afterwards can read it in its constructor.
     */
    private TopCountry mTopCountry;

    /**
     * Uses mSwipeLayout, so it has to run after ButterKnife.bind in onCreateView.
     */
    private void initData() {
        topTitles = new String[]{getResources().getString(2131886990),
                getResources().getString(2131886989),
                getResources().getString(2131886991),
                getResources().getString(2131886988)};
        // Builds the four fixed rows in display order; the list index matches the array indexes
        // above.
        mTopList = new ArrayList<>();
        PlaylistBean topSong = new PlaylistBean();
        topSong.setId(topArrays[0]);
        topSong.setTitle(topTitles[0]);
        topSong.setThumbnail(topImages[0]);
        topSong.setType("base_top_data");

        PlaylistBean topMv = new PlaylistBean();
        topMv.setId(topArrays[1]);
        topMv.setTitle(topTitles[1]);
        topMv.setThumbnail(topImages[1]);
        topMv.setType("base_top_data");

        PlaylistBean newTrending = new PlaylistBean();
        newTrending.setId(topArrays[2]);
        newTrending.setTitle(topTitles[2]);
        newTrending.setThumbnail(topImages[2]);
        newTrending.setType("base_top_data");

        PlaylistBean topArtist = new PlaylistBean();
        topArtist.setId(topArrays[3]);
        topArtist.setTitle(topTitles[3]);
        topArtist.setThumbnail(topImages[3]);
        topArtist.setType("base_top_data");

        mTopList.add(topSong);
        mTopList.add(topMv);
        mTopList.add(newTrending);
        mTopList.add(topArtist);

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe during a load only stops the spinner, because the running load will
                // clear it when it finishes.
                if (isLoading) {
                    mSwipeLayout.setRefreshing(false);
                    return;
                }
                // Forced reloads are allowed at most every 12 hours
                long lastRefreshTime = SuperSp.getLastRefreshTime(getContext());
                // Example: a last refresh 5 hours ago gives about 18,000,000 ms, which is below
                // 43,200,000, so the spinner stops and nothing reloads.
                if (System.currentTimeMillis() - lastRefreshTime > 43200000L) {
                    // For a Facebook-flagged user this makes startLoadData skip the cache; on the
                    // other path startLoadData never reads the flag and leaves it set.
                    isForceLoad = true;
                    startLoadData();
                } else {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views must be bound before initData and startLoadData touch them, and the EventBus
        // registration here is paired with the unregister in onDestroyView.
        View view = inflater.inflate(2131558746, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initData();
        // The curated list has to be filled before any CuratedHolder is created, because each
        // holder hands mCuratedPlaylist to its adapter.
        initLocalCuratedPlaylist();
        // A Facebook-flagged user with no country set sees the prompt instead of a load; the
        // dialog callbacks start the load later.
        if (SuperSp.isFromFacebook(getContext())) {
            if (SuperSp.isCountrySet()) {
                startLoadData();
            } else {
                showToastDialog();
            }
        } else {
            startLoadData();
        }
        return view;
    }

    /**
     * Runs on the main thread when an FBEvent is posted, and shows the country prompt again if the
     * user is still flagged and has no country.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void countryNotice(FBEvent fbEvent) {
        if (SuperSp.isFromFacebook(getContext())) {
            if (!SuperSp.isCountrySet()) {
                showToastDialog();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before loading so the change triggers only one forced reload, even
        // across later resumes.
        if (SuperSp.isUserCountryChange()) {
            SuperSp.setUserCountryChange(false);
            isForceLoad = true;
            startLoadData();
        }
    }

    /**
     * Chooses the data source: a forced load or an unusable cache leads to the network request, a
     * usable cache goes straight to loadFbUserView, and non-flagged users get the fixed rows.
     */
    private void startLoadData() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The list stays hidden behind the loading view until one of the two view loaders swaps
        // them back.
        mLoadingView.setVisibility(View.VISIBLE);
        mRvContent.setVisibility(View.GONE);
        if (SuperSp.isFromFacebook(getContext())) {
            if (isForceLoad) {
                isForceLoad = false;
                reqCountry();
            } else {
                String topCache = SuperSp.getTopCache();
                // The cache is used only when the country code saved with it equals the current
                // country code, so a country change always causes a new request.
                if (topCache != null && SuperSp.getCacheCode().equals(SuperSp.getCountryCode())) {
                    try {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.disableHtmlEscaping().create();
                        // HTML escaping is turned off and the JSON is parsed into a TopCountry,
                        // which is stored in DataModule because loadFbUserView reads it from
                        // there.
                        TopCountry topCountry = gson.fromJson(topCache, new TypeToken<TopCountry>() {
                        }.getType());
                        // A cache that parses but has no top songs is left unused and the charts
                        // are requested again.
                        if (topCountry != null && topCountry.getTop_songs_list() != null && topCountry.getTop_songs_list().size() > 0) {
                            DataModule.setTopCountry(topCountry);
                            loadFbUserView();
                        } else {
                            reqCountry();
                        }
                    } catch (Exception e) {
                        reqCountry();
                    }
                } else {
                    reqCountry();
                }
            }
        } else {
            // This path is synchronous, so isLoading is cleared again before startLoadData
            // returns.
            loadNormalUserView();
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must press one of its two buttons: positive
     * opens the country picker, negative loads at once with whatever country code is already
     * stored.
     */
    private void showToastDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.title(2131886917);
        builder.content(2131886317);
        builder.positiveText(2131886361);
        builder.negativeText(2131886360);
        builder.cancelable(false);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                showCountryDialog();
            }
        });
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The load starts before the country is marked as set; both steps run on the main
                // thread in this callback.
                startLoadData();
                SuperSp.setCountrySuccess();
            }
        });
        builder.show();
    }

    private CountryPicker countryPicker;

    /**
     * Choosing a country saves its code; the dismiss listener then starts the load, and it fires
     * whether or not a country was chosen.
     */
    private void showCountryDialog() {
        CountryPicker.Builder builder = new CountryPicker.Builder();
        builder.with(getActivity());
        builder.listener(new OnCountryPickerListener() {
            @Override
            public void onSelectCountry(Country country) {
                // Locale.ROOT keeps the lowercasing independent of the device language, so a code
                // such as "TR" always becomes "tr".
                SuperSp.saveCountryCode(country.getCode().toLowerCase(Locale.ROOT));
                SuperSp.setCountrySuccess();
            }
        });
        builder.canSearch(true);
        builder.sortBy(CountryPicker.SORT_BY_NAME);
        countryPicker = builder.build();
        Dialog dialog = countryPicker.showDialog(getActivity());
        // Attached before dialog.show(), so closing the picker in any way leads to startLoadData.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                startLoadData();
                SuperSp.setCountrySuccess();
            }
        });
        dialog.show();
    }

    /**
     * Shows the six fixed rows and ends the loading state without any network call.
     */
    private void loadNormalUserView() {
        isLoading = false;
        mSwipeLayout.setRefreshing(false);
        mLoadingView.setVisibility(View.GONE);
        mRvContent.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        mRvContent.setLayoutManager(manager);
        BaseAdapter adapter = new BaseAdapter();
        mRvContent.setAdapter(adapter);

        // The timestamp is saved here as well, so the 12-hour swipe limit also applies to users
        // who never make the network request.
        SuperSp.setLastRefreshTime(getContext(), System.currentTimeMillis());
    }

    private void loadFbUserView() {
        // The network callback may arrive after the fragment has been detached; without this check
        // getContext would be null for the layout manager and adapter.
        if (!isAdded()) {
            return;
        }
        isLoading = false;
        mSwipeLayout.setRefreshing(false);
        mLoadingView.setVisibility(View.GONE);
        mRvContent.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        mRvContent.setLayoutManager(manager);


        // Counts only the non-empty lists and gives them consecutive keys. Example: songs and
        // artists present, both video lists empty, gives {0: top_songs_list, 1: artist_list} and
        // index 2.
        int index = 0;
        // Depends on an earlier step having stored a TopCountry in DataModule, either the cache
        // path or the chart parser.
        mTopCountry = DataModule.getTopCountry();
        List<MusicBean> top_songs_list = mTopCountry.getTop_songs_list();
        List<MusicBean> top_mv_list = mTopCountry.getTop_mv_list();
        List<MusicBean> trending_mv_list = mTopCountry.getTrending_mv_list();
        List<ArtistBean> artist_list = mTopCountry.getArtist_list();
        if (top_songs_list != null && top_songs_list.size() != 0) {
            mStringMap.put(index++, "top_songs_list");
        }
        if (top_mv_list != null && top_mv_list.size() != 0) {
            mStringMap.put(index++, "top_mv_list");
        }
        if (trending_mv_list != null && trending_mv_list.size() != 0) {
            mStringMap.put(index++, "trending_mv_list");
        }
        if (artist_list != null && artist_list.size() != 0) {
            mStringMap.put(index++, "artist_list");
        }

        SimpleListAdapter simpleListAdapter = new SimpleListAdapter(getContext(), index);

        mRvContent.setAdapter(simpleListAdapter);

    }

    /**
     * Row layout: position 1 is always the ad row, whatever mCount is. The mCount chart rows take
     * the other positions in order, and the curated grid comes last. The total is mCount plus two.
     */
    private class SimpleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        /**
         * View-type tags; their values only need to differ from one another. BaseAdapter repeats
         * the same three values.
         */
        private int TYPE_AD = 0x55;
        private int TYPE_ITEM = 0x5a;
        private int TYPE_CURATED_ITEM = 0x63;
        private int mCount;

        /**
         * count is the number of chart rows taken from mStringMap, excluding the ad row and the
         * curated row.
         */
        public SimpleListAdapter(Context context, int count) {
            this.mContext = context;
            mCount = count;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(mContext).inflate(2131558498, parent, false);
                return new SimpleHolder(view);
            } else if (viewType == TYPE_AD) {
                View view = LayoutInflater.from(mContext).inflate(2131558710, parent, false);
                return new AdHolder(view);
            } else {
                View view = LayoutInflater.from(mContext).inflate(2131558510, parent, false);
                return new CuratedHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof SimpleHolder) {
                ((SimpleHolder) holder).bindView(position > 1 ? position - 1 : position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 1) {
                return TYPE_AD;
            }
            // Example with mCount 3: position 0 is item 0, 1 is the ad, 2 and 3 are items 1 and 2,
            // and position 4 maps to 3, which is not below 3, so it is the curated grid.
            if ((position > 1 ? position - 1 : position) < mCount) {
                return TYPE_ITEM;
            }
            return TYPE_CURATED_ITEM;
        }

        @Override
        public int getItemCount() {
            // The extra two rows are the ad and the curated grid.
            return mCount + 1 + 1;
        }
    }

    /**
     * Holds one chart summary row. itemName is set on every bind, so a recycled holder always
     * opens the list it currently shows.
     */
    private class SimpleHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        ImageView mCover;
        TextView mDescription;
        TextView mDescription0;
        String itemName;
        TextView mDescription2;

        public SimpleHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_title);
            mCover = itemView.findViewById(R.id.iv_cover);
            mDescription = itemView.findViewById(R.id.tv_description);
            mDescription2 = itemView.findViewById(R.id.tv_description2);
            mDescription0 = itemView.findViewById(R.id.tv_description0);
            // Reads the update time once, when the holder is created, so it needs mTopCountry to
            // be set already.
            mDescription0.setText(getResources().getText(2131887166) + ":" + mTopCountry.getUpdate_time());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full chart named by itemName. The interstitial is shown only when
                    // AdUtils.getRandomBoolean(100) returns true.
                    NewTopListActivity.actionStart(itemName, getContext());
                    if (AdUtils.INSTANCE.getRandomBoolean(100)) {
                        MaxInterstitialSingleton.getInstance(getActivity()).showInterstitialNow();
                    }
                }
            });
        }

        /**
         * Each key picks one list; the row shows that list's first entry, and the matching bundled
         * asset is the fallback cover.
         */
        void bindView(int position) {
            itemName = mStringMap.get(position);
            if ("top_songs_list".equals(itemName)) {
                mTitle.setText(2131886990);
                // get(0) cannot fail here because loadFbUserView only puts keys for lists that are
                // non-null and non-empty.
                MusicBean musicBean = mTopCountry.getTop_songs_list().get(0);
                String thumbnails = musicBean.getThumbnails();
                // Cover URLs are rewritten to the larger size, or cut at their last "=", before
                // loading; an empty result falls back to the bundled asset.
                thumbnails = processThumbnail(thumbnails);
                mDescription.setText(musicBean.getTitle());
                mDescription2.setText(musicBean.getChannelTitle());
                if (TextUtils.isEmpty(thumbnails)) {
                    ImageUtil.loadImageFromAsset(getContext(), topImages[0], mCover);
                } else {
                    ImageUtil.loadImage(getContext(), thumbnails, mCover);
                }
            }
            if ("top_mv_list".equals(itemName)) {
                mTitle.setText(2131886989);
                MusicBean musicBean = mTopCountry.getTop_mv_list().get(0);
                String thumbnails = musicBean.getThumbnails();
                thumbnails = processThumbnail(thumbnails);
                mDescription.setText(musicBean.getTitle());
                mDescription2.setText(musicBean.getChannelTitle());
                if (TextUtils.isEmpty(thumbnails)) {
                    ImageUtil.loadImageFromAsset(getContext(), topImages[1], mCover);
                } else {
                    ImageUtil.loadImage(getContext(), thumbnails, mCover);
                }
            }
            if ("trending_mv_list".equals(itemName)) {
                mTitle.setText(2131886991);
                MusicBean musicBean = mTopCountry.getTrending_mv_list().get(0);
                String thumbnails = musicBean.getThumbnails();
                thumbnails = processThumbnail(thumbnails);
                mDescription.setText(musicBean.getTitle());
                mDescription2.setText(musicBean.getChannelTitle());
                if (TextUtils.isEmpty(thumbnails)) {
                    ImageUtil.loadImageFromAsset(getContext(), topImages[2], mCover);
                } else {
                    ImageUtil.loadImage(getContext(), thumbnails, mCover);
                }
            }
            if ("artist_list".equals(itemName)) {
                mTitle.setText(2131886988);
                ArtistBean artistBean = mTopCountry.getArtist_list().get(0);
                String thumbnail = artistBean.getThumbnail();
                thumbnail = processThumbnail(thumbnail);
                mDescription.setText(artistBean.getTitle());
                // If the view count is empty, the second description line is left unchanged.
                if (!TextUtils.isEmpty(artistBean.getViewCount())) {
                    mDescription2.setText(artistBean.getViewCount() + " views");
                }
                if (TextUtils.isEmpty(thumbnail)) {
                    ImageUtil.loadImageFromAsset(getContext(), topImages[3], mCover);
                } else {
                    ImageUtil.loadImage(getContext(), thumbnail, mCover);
                }
            }
        }
    }

    /**
     * One row that holds a nested two-column grid of curated playlists; a tap opens
     * TopListActivity with the PlaylistBean that was tapped.
     */
    private class CuratedHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public CuratedHolder(@NonNull View view) {
            super(view);
            recyclerView = view.findViewById(R.id.rv_content);
            NormalItemAdapter adapter = new NormalItemAdapter(new IHomeListener() {
                @Override
                public void onPlaylistItemClick(PlaylistBean data) {
                    TopListActivity.actionStart(getContext(), data);
                    if (AdUtils.INSTANCE.getRandomBoolean(100)) {
                        MaxInterstitialSingleton.getInstance(getActivity()).showInterstitialNow();
                    }
                }

                @Override
                public void onViewAllClick(String string) {
                }
            }, mCuratedPlaylist, getContext());
            GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
            // Spacing is set for two columns to match the GridLayoutManager span of 2.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getContext().getResources().getDimensionPixelOffset(2131165429), true));
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(manager);
        }
    }

    /**
     * Filled once in onCreateView and shared by every CuratedHolder adapter.
     */
    private List<PlaylistBean> mCuratedPlaylist = new ArrayList<>();

    /**
     * Reads the bundled curated JSON array. A missing key or bad entry throws a JSONException and
     * stops the loop, so the entries parsed before it stay in the list and the rest are dropped.
     */
    private void initLocalCuratedPlaylist() {
        String data = NewCuratedPlaylist.CURATED_DATA;
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject curatedObj = jsonArray.getJSONObject(i);
                String name = curatedObj.getString("name");
                String playlistId = curatedObj.getString("playlistId");
                String thumbnail = curatedObj.getString("thumbnail");
                String description = curatedObj.getString("description");

                PlaylistBean playlistBean = new PlaylistBean();
                playlistBean.setTitle(name);
                playlistBean.setId(playlistId);
                playlistBean.setDescription(description);
                playlistBean.setThumbnail(thumbnail);
                // Marked with the same type string as the fixed top rows.
                playlistBean.setType("base_top_data");

                mCuratedPlaylist.add(playlistBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The native ad is requested once, when the holder is created, not on each bind.
     */
    private class AdHolder extends RecyclerView.ViewHolder {
        ViewGroup ad_container;

        public AdHolder(@NonNull View itemView) {
            super(itemView);
            ad_container = itemView.findViewById(R.id.ad_container);

            loadAd();
        }

        private void loadAd() {
            // The listener callbacks are empty, so neither a loaded ad nor a failed one changes
            // the list.
            new MaxNative().load(getActivity(), "YOUR_MAX_NATIVE_AD_UNIT_ID", ad_container, 2131558634, new MaxListener() {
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

    /**
     * Fixed layout of six rows: four playlist rows with the ad inserted at position 1, then the
     * curated grid.
     */
    private class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int TYPE_AD = 0x55;
        private int TYPE_ITEM = 0x5a;
        private int TYPE_CURATED_ITEM = 0x63;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(getContext()).inflate(2131558498, parent, false);
                return new BaseHolder(view);
            } else if (viewType == TYPE_AD) {
                View view = LayoutInflater.from(getContext()).inflate(2131558710, parent, false);
                return new AdHolder(view);
            } else {
                View view = LayoutInflater.from(getContext()).inflate(2131558510, parent, false);
                return new CuratedHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof BaseHolder) {
                ((BaseHolder) holder).bindData(position > 1 ? position - 1 : position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 1) {
                return TYPE_AD;
            }
            // Example: position 4 is below 5, so it is the last playlist row; position 5 is the
            // curated grid.
            if (position < 5) {
                return TYPE_ITEM;
            }
            return TYPE_CURATED_ITEM;
        }

        @Override
        public int getItemCount() {
            return 4 + 1 + 1;
        }

        class BaseHolder extends RecyclerView.ViewHolder {
            TextView mTitle;
            ImageView mCover;

            /**
             * The index of the bound row, kept so the click listener set in the constructor opens
             * the right playlist.
             */
            int current;

            public BaseHolder(@NonNull View itemView) {
                super(itemView);
                mTitle = itemView.findViewById(R.id.tv_title);
                mCover = itemView.findViewById(R.id.iv_cover);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // current matches the index used for topTitles and topImages, so the list
                        // that opens is the one whose title is shown.
                        TopListActivity.actionStart(getContext(), mTopList.get(current));
                        if (AdUtils.INSTANCE.getRandomBoolean(100)) {
                            MaxInterstitialSingleton.getInstance(getActivity()).showInterstitialNow();
                        }
                    }
                });
            }

            private void bindData(int position) {
                this.current = position;
                mTitle.setText(topTitles[position]);
                ImageUtil.loadImageFromAsset(getContext(), topImages[position], mCover);
            }
        }
    }

    /**
     * Upsizes known small thumbnail tokens. Example: "x=w64-h36-l90-rj" becomes
     * "x=w720-h405-p-l90-rj". Any other URL is cut at its last "=", so "abc=s120" becomes "abc". A
     * URL with no "=" makes substring throw, and it is returned unchanged. A null URL throws on
     * contains and is returned as null.
     */
    private String processThumbnail(String url) {
        if (url != null) {
            if (url.contains("w64-h36-p-l90-rj")) {
                url = url.replace("w64-h36-p-l90-rj", "w720-h405-p-l90-rj");
            }
            if (url.contains("w64-h36-l90-rj")) {
                url = url.replace("w64-h36-l90-rj", "w720-h405-p-l90-rj");
            }
        }
        try {
            if (!url.contains("w720-h405-p-l90-rj")) {
                url = url.substring(0, url.lastIndexOf("="));
            }
        } catch (Exception e) {
            //Nothing to do
        }

        return url;
    }


    private void reqCountry() {
        // The time is saved before the request, so the 12-hour swipe limit counts attempts as well
        // as successful loads.
        SuperSp.setLastRefreshTime(getContext(), System.currentTimeMillis());
        // The stored code is mapped through CountryUtil. The result "global" selects the query
        // without a country suffix, and any other value is appended to the chart id.
        final String country_code = CountryUtil.getCountryCode(SuperSp.getCountryCode().toLowerCase(Locale.ROOT));
        String referer = "https://charts.youtube.com/" + country_code;
        // The query key is decoded at runtime by Base64Util, and NetConfig.url builds the final
        // request URL from the string.
        String url = NetConfig.url("https://charts.youtube.com/youtubei/v1/browse?alt=json&key=" + Base64Util.setDecrypt("QUl6YVN5Q3pFVzdKVUpkU3FsMC0yVjR0SFViNmxhWW00aUFFX2RN"));
        String query_ind = "{\"context\":{\"client\":{\"clientName\":\"WEB_MUSIC_ANALYTICS\",\"clientVersion\":\"0.2\",\"hl\":\"en-us\",\"gl\":\"US\",\"experimentIds\":null,\"theme\":\"MUSIC\"},\"capabilities\":{},\"request\":{\"internalExperimentFlags\":[]}},\"browseId\":\"FEmusic_analytics_charts_home\",\"query\":\"chart_params_type=WEEK&perspective=CHART&flags=viral_video_chart&selected_chart=TRACKS&chart_params_id=weekly%3A0%3A0%3A" + country_code + "\"}";
        String query_global = "{\"context\":{\"client\":{\"clientName\":\"WEB_MUSIC_ANALYTICS\",\"clientVersion\":\"0.2\",\"hl\":\"en-us\",\"gl\":\"US\",\"experimentIds\":null,\"theme\":\"MUSIC\"},\"capabilities\":{},\"request\":{\"internalExperimentFlags\":[]}},\"browseId\":\"FEmusic_analytics_charts_home\",\"query\":\"chart_params_type=WEEK&perspective=CHART&flags=viral_video_chart&selected_chart=TRACKS&chart_params_id=weekly%3A0%3A0\"}";

        // The two-argument RequestBody.create(MediaType, String) form sends the body as UTF-8
        // JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                "global".equals(country_code) ? query_global : query_ind);

        Headers.Builder builder = new Headers.Builder();
        builder.add("Host", "charts.youtube.com");
        builder.add("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:69.0) Gecko/20100101 Firefox/69.0");
        builder.add("Referer", referer);
        builder.add("Content-Type", "application/json");
        builder.add("Cookie", "GPS=1; YSC=YOUR_YSC; PREF=f1=50000000; VISITOR_INFO1_LIVE=YOUR_VISITOR_ID; _ga=YOUR_GA_ID; _gid=YOUR_GID; _gat=1");
        Headers headers = builder.build();
        // A new client is built for each request.
        final OkHttpClient client = new OkHttpClient();
        Request.Builder request = new Request.Builder();
        request.url(url);
        request.method("POST", requestBody);
        request.headers(headers);
        // enqueue runs the callbacks on a background thread, so every view update is posted to the
        // UI thread and skipped once the fragment is no longer added.
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Without a reply the fixed playlists are shown, as for a reply that fails to parse.
                if (isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadNormalUserView();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before switching threads because string() does blocking I/O and
                // must not run on the main thread; it can be read only once.
                String data = response.body().string();
                if (isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The list passed to success is not used, because loadFbUserView
                                // reads the chart data from DataModule. If the parser throws, the
                                // fixed playlists are shown.
                                TopChartsUtil.parseTopChartsData(data, country_code, getContext(), new DataListener() {
                                    @Override
                                    public void success(List<ArtistBean> artistBeanList) {
                                        loadFbUserView();
                                    }
                                });
                            } catch (Exception e) {
                                loadNormalUserView();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Releases the ButterKnife bindings and the EventBus registration made in onCreateView. The
     * unregister is wrapped in try so that an exception from it is only logged and does not
     * escape.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
