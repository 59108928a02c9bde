/*
 * Shows an artist's top songs in a list, loaded either from a per-artist JSON cache in SuperSp or
 * from a POST to a charts browse endpoint. onCreate reads the ArtistBean passed through
 * actionStart, then loadData picks cache or network. requestArtist parses the reply with
 * TopChartsUtil off the main thread and hands off to initView or error on the UI thread.
 * mMusicBeanList is the shared state: either path fills it, the adapter shows it, and the
 * play-all, shuffle and item-click actions use it to fill the QueueLab queue before starting
 * YTService. A swipe refresh skips the cache once, but only when more than 30 minutes have passed
 * since the last network request started.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applovin.mediation.adapters.facebook.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.renlalin.lib_ads.AdUtils;
import com.renlalin.lib_ads.applovin.MaxInterstitialSingleton;
import com.renlalin.lib_ads.applovin.MaxListener;
import com.renlalin.lib_ads.applovin.MaxNativeBanner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.adapter.LoadState;
import pellara.musicplayer.onlinefloatingplayer.adapter.NewTopListAdapter;
import pellara.musicplayer.onlinefloatingplayer.adapter.listener.ItemListener;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.Folder;
import pellara.musicplayer.onlinefloatingplayer.dialog.BottomMoreDialog;
import pellara.musicplayer.onlinefloatingplayer.download.custom.DownloadUtil;
import pellara.musicplayer.onlinefloatingplayer.module.ArtistBean;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.net.NetConfig;
import pellara.musicplayer.onlinefloatingplayer.player.QueueLab;
import pellara.musicplayer.onlinefloatingplayer.player.YTService;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;
import pellara.musicplayer.onlinefloatingplayer.util.Base64Util;
import pellara.musicplayer.onlinefloatingplayer.util.TopChartsUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NewArtistListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.progressbar)
    ProgressBar mProgressbar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Set from the "artist" extra in onCreate. Its id keys the cache lookup, the request and the
     * saved folder, and its title heads the toolbar.
     */
    ArtistBean mArtistBean;
    @BindView(R.id.ad_container)
    LinearLayout mAdContainer;
    @BindView(R.id.error)
    TextView error;
    /**
     * 上次刷新时间
     */
    private long mLastRefreshTime;
    private boolean isLoading;
    /**
     * Set by a swipe refresh so the next loadData goes to the network even when a cached copy
     * exists; loadData clears it on that path.
     */
    private boolean isForceRefresh;
    /**
     * Songs on screen. The cache or network path replaces it wholesale rather than appending to
     * it, and the shuffle action reorders it in place.
     */
    List<MusicBean> mMusicBeanList = new ArrayList<>();

    /**
     * The bean travels as a Parcelable extra under "artist", the same key onCreate reads back.
     */
    public static void actionStart(ArtistBean artistBean, Context context) {
        Intent intent = new Intent(context, NewArtistListActivity.class);
        intent.putExtra("artist", artistBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newtop_list);
        // Binding needs the layout already set by setContentView, because the generated binder
        // looks each view up in it.
        ButterKnife.bind(this);
        mArtistBean = getIntent().getParcelableExtra("artist");

        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mToolbar.setTitle(mArtistBean.getTitle() + " - Top 20");
        setSupportActionBar(mToolbar);

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isLoading) {
                    mSwipeLayout.setRefreshing(false);
                    return;
                }

                // mLastRefreshTime is only set when a network request starts, so after a
                // cache-only load it is still 0 and the first swipe passes. Example: a request 10
                // minutes ago gives 600000 ms, below 30 × 60000 = 1800000, so the spinner just
                // stops. A gap of zero or less, as when the clock moved back, is ignored too.
                long sinceLastRefresh =
                        System.currentTimeMillis() - mLastRefreshTime;
                if (sinceLastRefresh <= 0 || sinceLastRefresh <= DateUtils.MINUTE_IN_MILLIS * 30) {
                    mSwipeLayout.setRefreshing(false);
                    return;
                }

                isForceRefresh = true;
                loadData();
            }
        });

        loadData();

        // The ad is only requested when SuperSp.isFromFacebook returns true; the list load above
        // does not depend on it.
        if (SuperSp.isFromFacebook(getApplicationContext())) {
            loadAd();
        }
    }

    /**
     * The banner goes into mAdContainer. All listener callbacks are empty, so a failed ad leaves
     * the container as it is and the list is unaffected.
     */
    private void loadAd() {
        MaxNativeBanner adManager = new MaxNativeBanner();
        adManager.load(this, "YOUR_APPLOVIN_NATIVE_AD_UNIT_ID", mAdContainer, new MaxListener() {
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

    private void loadData() {
        // The list is hidden while loading; initView shows it again, and error hides the progress
        // bar.
        mProgressbar.setVisibility(View.VISIBLE);
        mRvContent.setVisibility(View.GONE);


        // The cache holds the whole ArtistBean as JSON, keyed by artist id. If parsing it throws,
        // the code falls back to the network request.
        if (SuperSp.getArtistCache(mArtistBean.getId()) != null) {
            if (isForceRefresh) {
                isForceRefresh = false;
                requestArtist("", mArtistBean);
                return;
            }
            try {
                GsonBuilder builder = new GsonBuilder();
                Gson mGson = builder.disableHtmlEscaping().create();
                ArtistBean cachedArtist = mGson.fromJson(SuperSp.getArtistCache(mArtistBean.getId()), new TypeToken<ArtistBean>() {
                }.getType());

                mMusicBeanList = cachedArtist.getMusicList();
                if (mMusicBeanList != null && mMusicBeanList.size() != 0)
                    initView();
            } catch (Exception e) {
                e.printStackTrace();
                requestArtist("", mArtistBean);
            }
        } else
            requestArtist("", mArtistBean);

    }


    private void requestArtist(final String country_code, final ArtistBean artistBean) {
        // Stamped before the request is sent, so the 30-minute refresh gate counts from the
        // attempt even when the request fails.
        mLastRefreshTime = System.currentTimeMillis();

        // Slashes in the id become %2F so the id stays one value inside the query string of the
        // JSON body and one path segment in the Referer URL.
        String mId = artistBean.getId().replace("/", "%2F");

        //MediaType和RequestBody为post请求服务
        String json = "{\"context\":{\"client\":{\"clientName\":\"WEB_MUSIC_ANALYTICS\",\"clientVersion\":\"0.2\",\"hl\":\"zh-cn\",\"gl\":\"SG\",\"experimentIds\":null,\"theme\":\"MUSIC\"},\"capabilities\":{},\"request\":{\"internalExperimentFlags\":[]}},\"browseId\":\"FEmusic_analytics_insights_artist\",\"query\":\"perspective=ARTIST&entity_params_entity=ARTIST&entity_params_id=" + mId + "\"}";
        String mRequestUrl = NetConfig.url("https://charts.youtube.com/youtubei/v1/browse?alt=json&key=" + Base64Util.setDecrypt("QUl6YVN5Q3pFVzdKVUpkU3FsMC0yVjR0SFViNmxhWW00aUFFX2RN"));
        String mReferUrl = "https://charts.youtube.com/artist/" + mId;

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, json);

        //构建请求报头
        Headers.Builder mHeadersBuilder = new Headers.Builder();
        mHeadersBuilder.add("Host", "charts.youtube.com");
        mHeadersBuilder.add("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:69.0) Gecko/20100101 Firefox/69.0");
        mHeadersBuilder.add("Referer", mReferUrl);
        mHeadersBuilder.add("Content-Type", "application/json");
        mHeadersBuilder.add("Cookie", "GPS=1; VISITOR_INFO1_LIVE=pr4Xg6FBUng; YSC=CRUxrjJWr8A; PREF=f1=50000000; _ga=GA1.2.23398208.1570775936; _gid=GA1.2.1974252953.1570775936; _gat=1");

        Headers mHeaders = mHeadersBuilder.build();
        OkHttpClient client = new OkHttpClient.Builder().build();
        Request.Builder builder = new Request.Builder();
        builder.url(mRequestUrl);
        builder.method("POST", requestBody);
        builder.headers(mHeaders);
        // enqueue runs the call on an OkHttp worker thread. Both callbacks post their view work
        // with runOnUiThread because views may only be touched on the main thread.
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        error();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String mResponseData = response.body().string();

                try {
                    // The list is assigned on the worker thread before initView is posted, so
                    // initView reads the new list. Any exception while parsing shows the error
                    // text instead.
                    mMusicBeanList = TopChartsUtil.parseArtistData(country_code, mResponseData, artistBean, getApplicationContext());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initView();
                        }
                    });
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            error();
                        }
                    });
                }

            }
        });
    }

    /**
     * Shows the error text and stops the progress bar and the swipe spinner. The list is left as
     * it is.
     */
    private void error() {
        error.setVisibility(View.VISIBLE);
        mProgressbar.setVisibility(View.GONE);
        mSwipeLayout.setRefreshing(false);
    }

    private void initView() {
        mProgressbar.setVisibility(View.GONE);
        mRvContent.setVisibility(View.VISIBLE);
        mSwipeLayout.setRefreshing(false);

        // Each call builds a new layout manager and adapter over the current mMusicBeanList, so a
        // refresh replaces the whole list view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(layoutManager);
        NewTopListAdapter mAdapter = new NewTopListAdapter<MusicBean>(this, mMusicBeanList, 0, new ItemListener<MusicBean>() {
            @Override
            public void onItemClick(MusicBean item) {
                // An interstitial may be shown first, depending on AdUtils.getRandomBoolean(100);
                // playback starts either way.
                if (AdUtils.INSTANCE.getRandomBoolean(100)) {
                    MaxInterstitialSingleton.getInstance(NewArtistListActivity.this).showInterstitialNow();
                }
                // The queue is emptied and refilled with the full list, with the tapped song
                // passed as the starting item, before YTService starts it.
                QueueLab.getQueueLab().clearQueues();
                QueueLab.getQueueLab().addMusicListToQueue(mMusicBeanList, item);
                YTService.start(NewArtistListActivity.this, item);
            }

            @Override
            public void onFavoriteClick(boolean favorite, MusicBean item) {
                // When downloading is both enabled and working, the favorite button downloads the
                // song instead. Only otherwise does it add the song to favorites or remove it.
                if (SuperSp.isDownloadEnable(NewArtistListActivity.this)
                        && SuperSp.isDownloadWork(NewArtistListActivity.this)) {
                    DownloadUtil.startDownload(NewArtistListActivity.this, item);
                } else {
                    if (favorite)
                        DBHelper.saveToFavorite(item);
                    else
                        DBHelper.deleteFromFavorite(item);
                }
            }


            @Override
            public void onMoreItemClick(MusicBean item) {
                BottomMoreDialog myBottomSheetDialog = BottomMoreDialog.newInstance(item, false);
                myBottomSheetDialog.show(getSupportFragmentManager(), "dialog");
            }

            @Override
            public void onLoadingClick(LoadState loadState) {
            }
        });
        mRvContent.setAdapter(mAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //点击事件的处理
        switch (item.getItemId()) {
            case R.id.playall:
                // Play-all queues the list in its current order and starts from the first song.
                // After an earlier shuffle that is the shuffled order. A null or empty list does
                // nothing.
                if (mMusicBeanList != null && mMusicBeanList.size() > 0) {
                    QueueLab.getQueueLab().clearQueues();
                    QueueLab.getQueueLab().addMusicListToQueue(mMusicBeanList, mMusicBeanList.get(0));
                    YTService.start(this, mMusicBeanList.get(0));
                }
                return true;
            case R.id.shuffle:
                if (mMusicBeanList != null && mMusicBeanList.size() > 0) {
                    QueueLab.getQueueLab().clearQueues();
                    // Shuffling mMusicBeanList itself makes the first song played random, and the
                    // list keeps that order afterwards.
                    Collections.shuffle(mMusicBeanList);  //使用Collections.shuffle实现乱序
                    QueueLab.getQueueLab().addMusicListToQueue(mMusicBeanList, mMusicBeanList.get(0));
                    YTService.start(this, mMusicBeanList.get(0));
                }
                return true;
            case R.id.create_folder:
                // Saves the artist as a user folder whose unique id is the artist id, with db_type
                // "artist" and folder type FOLDER_TYPE_YOUTUBE.
                Folder mFolder = new Folder();
                mFolder.setFolder_type("FOLDER_TYPE_YOUTUBE");
                mFolder.setFolder_name(mArtistBean.getTitle());
                mFolder.setThumbnail(mArtistBean.getThumbnail());
                mFolder.setUnique_id(mArtistBean.getId());
                mFolder.setDb_type("artist");
                DBHelper.createUserFolder(mFolder);
                return true;
            case R.id.search_artist:
                SearchActivity.actionStart(this, mArtistBean.getTitle());
                return true;
            // The toolbar back arrow set in onCreate arrives as android.R.id.home and closes the
            // screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items from menu_top_list are handled in onOptionsItemSelected; returning true lets the
        // menu be shown.
        getMenuInflater().inflate(R.menu.menu_top_list, menu);
        return true;
    }
}
