/*
 * Shows one chart list from the shared TopCountry data: top songs, top videos, trending videos or
 * artists, chosen by the "type" intent extra. onCreate picks the layout and title from the type,
 * binds the views, and calls initView to fill the RecyclerView from DataModule. When no TopCountry
 * is held, loadErrorView tries the cached JSON in SuperSp, and otherwise reqCountry posts a chart
 * request whose success path calls initView again. Every list is shown and queued without its
 * element 0. Tapping a song replaces the player queue and starts YTService, and tapping an artist
 * opens NewArtistListActivity.
 */
package pellara.musicplayer.onlinefloatingplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import java.util.Locale;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.adapter.ArtistAdapter;
import pellara.musicplayer.onlinefloatingplayer.adapter.LoadState;
import pellara.musicplayer.onlinefloatingplayer.adapter.NewTopListAdapter;
import pellara.musicplayer.onlinefloatingplayer.adapter.listener.DataListener;
import pellara.musicplayer.onlinefloatingplayer.adapter.listener.ItemListener;
import pellara.musicplayer.onlinefloatingplayer.adapter.listener.ListItemListener;
import pellara.musicplayer.onlinefloatingplayer.data.DataModule;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.dialog.BottomMoreDialog;
import pellara.musicplayer.onlinefloatingplayer.download.custom.DownloadUtil;
import pellara.musicplayer.onlinefloatingplayer.module.ArtistBean;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.module.TopCountry;
import pellara.musicplayer.onlinefloatingplayer.net.NetConfig;
import pellara.musicplayer.onlinefloatingplayer.player.QueueLab;
import pellara.musicplayer.onlinefloatingplayer.player.YTService;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;
import pellara.musicplayer.onlinefloatingplayer.util.Base64Util;
import pellara.musicplayer.onlinefloatingplayer.util.CountryUtil;
import pellara.musicplayer.onlinefloatingplayer.util.TopChartsUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NewTopListActivity extends BaseActivity {

    /**
     * Full song list for the current type, including the hidden index 0. It is set in initView and
     * read by the menu and the item listener, and it stays null for "artist_list".
     */
    List<MusicBean> mMusicBeanList;
    /**
     * Full artist list, with index 0 hidden the same way; it is only set for "artist_list".
     */
    List<ArtistBean> mArtistList;

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.error_view)
    LinearLayout mErrorView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.btn_retry)
    Button mRetry;

    @BindView(R.id.ad_container)
    LinearLayout mAdContainer;

    /**
     * The type should be "top_songs_list", "top_mv_list", "trending_mv_list" or "artist_list". Any
     * other value gives an empty title, and initView leaves the adapter null.
     */
    public static void actionStart(String type, Context context) {
        Intent intent = new Intent(context, NewTopListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same extra is read again in onCreateOptionsMenu and initView, so all three agree on
        // the type.
        String type = getIntent().getStringExtra("type");
        // "artist_list" gets its own layout and the three song types share the other one. Both
        // layouts must hold every id bound below, because each binding is required.
        if ("artist_list".equals(type)) {
            setContentView(2131558431);
        } else {
            setContentView(2131558466);
        }

        // The title stays empty unless one of the four known types matches.
        String title = "";
        if ("top_songs_list".equals(type)) {
            title = getString(2131886990);
        }
        if ("top_mv_list".equals(type)) {
            title = getString(2131886989);

        }
        if ("trending_mv_list".equals(type)) {
            title = getString(2131886991);

        }
        if ("artist_list".equals(type)) {
            title = getString(2131886988);
        }

        // Binding must follow setContentView so the views exist; until this line mToolbar and the
        // other bound fields are null.
        ButterKnife.bind(this);

        mToolbar.setNavigationIcon(2131231340);
        mToolbar.setTitle(title);
        setSupportActionBar(mToolbar);

        // Retry goes straight to the network and skips the cached JSON.
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reqCountry();
            }
        });

        // This either fills the list from DataModule or falls through to the cache and then the
        // network.
        initView();

        // The native banner only loads when this SuperSp check returns true.
        if (SuperSp.isFromFacebook(getApplicationContext())) {
            loadAd();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Play all and shuffle both skip index 0 of mMusicBeanList, the same as the adapter. The
        // queue and the visible rows therefore hold the same entries; a list of one has none.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.play_all:
                if (mMusicBeanList != null && mMusicBeanList.size() > 1) {
                    QueueLab.getQueueLab().clearQueues();
                    // The queue starts at the first element after index 0.
                    List<MusicBean> list = mMusicBeanList.subList(1, mMusicBeanList.size());
                    QueueLab.getQueueLab().addMusicListToQueue(list, list.get(0));
                    YTService.start(this, list.get(0));
                }
                break;
            case R.id.shuffle:
                if (mMusicBeanList != null && mMusicBeanList.size() > 1) {
                    QueueLab.getQueueLab().clearQueues();
                    // The sublist is copied first because shuffling a subList view would reorder
                    // mMusicBeanList itself. For [a, b, c, d], the queue is a shuffle of [b, c,
                    // d], starting at whichever comes first.
                    List<MusicBean> list = new ArrayList<>(mMusicBeanList.subList(1, mMusicBeanList.size()));
                    Collections.shuffle(list);
                    QueueLab.getQueueLab().addMusicListToQueue(list, list.get(0));
                    YTService.start(this, list.get(0));
                }
                break;
        }

        // Both handled and unhandled items still reach the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Play-all and shuffle are hidden for "artist_list", where mMusicBeanList stays null and
        // both actions would do nothing.
        getMenuInflater().inflate(2131623972, menu);

        MenuItem shuffle = menu.findItem(R.id.shuffle);
        MenuItem playAll = menu.findItem(R.id.play_all);

        String type = getIntent().getStringExtra("type");
        if ("artist_list".equals(type)) {
            shuffle.setVisible(false);
            playAll.setVisible(false);
        }

        return true;
    }

    /**
     * Loads a native banner into mAdContainer. All callbacks are empty, so a failed load leaves
     * the container as it was.
     */
    private void loadAd() {

        MaxNativeBanner maxNativeBanner = new MaxNativeBanner();
        maxNativeBanner.load(this, "YOUR_MAX_AD_UNIT_ID", mAdContainer, new MaxListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void success() {

            }

            @Override
            public void failed() {

            }
        });
    }

    /**
     * Runs from onCreate, after a cache hit in loadErrorView, and from the request's success
     * callback, so it can run several times; each run sets a new adapter. With no TopCountry it
     * hands over to loadErrorView.
     */
    private void initView() {
        if (DataModule.getTopCountry() == null) {
            loadErrorView();
            return;
        }

        // Shows the list and hides both the error view and the progress bar left by the loading
        // paths.
        mRvContent.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        RecyclerView.Adapter adapter = null;

        String type = getIntent().getStringExtra("type");
        if ("top_songs_list".equals(type)) {
            mMusicBeanList = DataModule.getTopCountry().getTop_songs_list();
            // The list must hold at least one element, because subList(1, size) throws on an empty
            // list. With exactly one element the adapter gets no rows.
            adapter = new NewTopListAdapter(this, mMusicBeanList.subList(1, mMusicBeanList.size()), 0, mMusicItemListener);
        }

        if ("top_mv_list".equals(type)) {
            mMusicBeanList = DataModule.getTopCountry().getTop_mv_list();
            adapter = new NewTopListAdapter(this, mMusicBeanList.subList(1, mMusicBeanList.size()), 0, mMusicItemListener);
        }

        if ("trending_mv_list".equals(type)) {
            mMusicBeanList = DataModule.getTopCountry().getTrending_mv_list();
            adapter = new NewTopListAdapter(this, mMusicBeanList.subList(1, mMusicBeanList.size()), 0, mMusicItemListener);
        }

        if ("artist_list".equals(type)) {
            mArtistList = DataModule.getTopCountry().getArtist_list();
            // Same rule for artists: index 0 is dropped, and an empty list makes subList throw.
            adapter = new ArtistAdapter(this, mArtistList.subList(1, mArtistList.size()), 0, mArtistListener);
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(manager);
        // For an unknown type the adapter is null and the list shows nothing.
        mRvContent.setAdapter(adapter);
    }

    /**
     * Shows the error view with progress, then restores TopCountry from the JSON cache or requests
     * it. The cache is only used when it exists and was saved for the current country code. For
     * example, a cache saved for "us" while the code is now "de" leads to a request.
     */
    private void loadErrorView() {
        mRvContent.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        if (SuperSp.getTopCache() == null || !SuperSp.getCacheCode().equals(SuperSp.getCountryCode())) {
            reqCountry();
            return;
        }

        try {
            // Any exception from parsing below lands in the catch block and falls back to the
            // network.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            TopCountry localTopBean = gson.fromJson(SuperSp.getTopCache(), new TypeToken<TopCountry>() {
            }.getType());
            // A cache entry with no top songs is not applied; the charts are requested instead.
            if (localTopBean == null || localTopBean.getTop_songs_list() == null || localTopBean.getTop_songs_list().size() <= 0) {
                reqCountry();
                return;
            }
            // Stored in DataModule so that the initView call below takes the non-null branch
            // instead of coming back here.
            DataModule.setTopCountry(localTopBean);

            initView();
        } catch (Exception e) {
            reqCountry();
        }

    }

    /**
     * Posts the weekly chart query for the saved country. On a response, TopChartsUtil parses it
     * and calls initView, which reads DataModule again. If TopCountry is still null at that point,
     * initView re-enters loadErrorView and may request again.
     */
    private void reqCountry() {

        // Hides the error view and shows progress while the call is in flight.
        mErrorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // Lowercasing with Locale.ROOT keeps the lookup key the same on every device locale; a
        // Turkish locale would otherwise turn "I" into a dotless i.
        final String code = SuperSp.getCountryCode();
        final String country_code = CountryUtil.getCountryCode(code.toLowerCase(Locale.ROOT));

        // This page URL is only sent as the Referer header.
        final String URL = "https://charts.youtube.com/" + country_code;
        final String POST;
        final String api_url = NetConfig.url("https://charts.youtube.com/youtubei/v1/browse?alt=json&key=" + Base64Util.setDecrypt("QUl6YVN5Q3pFVzdKVUpkU3FsMC0yVjR0SFViNmxhWW00aUFFX2RN"));
        // For "global" the query ends at "weekly%3A0%3A0". Any other code is appended after one
        // more encoded colon, so "de" gives "weekly%3A0%3A0%3Ade".
        if ("global".equals(country_code)) {
            POST = "{\"context\":{\"client\":{\"clientName\":\"WEB_MUSIC_ANALYTICS\",\"clientVersion\":\"0.2\",\"hl\":\"en-us\",\"gl\":\"US\",\"experimentIds\":null,\"theme\":\"MUSIC\"},\"capabilities\":{},\"request\":{\"internalExperimentFlags\":[]}},\"browseId\":\"FEmusic_analytics_charts_home\",\"query\":\"chart_params_type=WEEK&perspective=CHART&flags=viral_video_chart&selected_chart=TRACKS&chart_params_id=weekly%3A0%3A0\"}";

        } else {
            POST = "{\"context\":{\"client\":{\"clientName\":\"WEB_MUSIC_ANALYTICS\",\"clientVersion\":\"0.2\",\"hl\":\"en-us\",\"gl\":\"US\",\"experimentIds\":null,\"theme\":\"MUSIC\"},\"capabilities\":{},\"request\":{\"internalExperimentFlags\":[]}},\"browseId\":\"FEmusic_analytics_charts_home\",\"query\":\"chart_params_type=WEEK&perspective=CHART&flags=viral_video_chart&selected_chart=TRACKS&chart_params_id=weekly%3A0%3A0%3A" + country_code + "\"}";
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), POST);

        Headers.Builder headersBuilder = new Headers.Builder();
        headersBuilder.add("Host", "charts.youtube.com");
        headersBuilder.add("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:69.0) Gecko/20100101 Firefox/69.0");
        headersBuilder.add("Referer", URL);
        headersBuilder.add("Content-Type", "application/json");
        headersBuilder.add("Cookie", "GPS=1; YSC=YOUR_YSC; PREF=f1=50000000; VISITOR_INFO1_LIVE=YOUR_VISITOR_INFO; _ga=YOUR_GA; _gid=YOUR_GID; _gat=1");
        // builder.headers below replaces every request header with this set, Content-Type
        // included.
        Headers headers = headersBuilder.build();

        // A new client is built on every call, including each retry.
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(api_url);
        builder.method("POST", body);
        builder.headers(headers);
        Request request = builder.build();
        Call call = client.newCall(request);
        // OkHttp runs these callbacks on a background thread, so view changes go through
        // runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Shows the error view, whose retry button requests again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        mErrorView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // string() reads the whole body and closes it. An HTTP error page arrives here as
                // well and is handed to the parser as it is.
                final String data = response.body().string();

                // When the activity is finishing, the parsed result is dropped and nothing is
                // stored or shown.
                if (!isFinishing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The list passed to success is ignored; initView reads the parsed
                            // result from DataModule instead.
                            TopChartsUtil.parseTopChartsData(data, country_code, NewTopListActivity.this, new DataListener() {
                                @Override
                                public void success(List<ArtistBean> data) {
                                    initView();
                                }
                            });
                        }
                    });
                }
            }
        });

    }

    /**
     * Handles row actions from NewTopListAdapter for the three song types.
     */
    private ItemListener<MusicBean> mMusicItemListener = new ItemListener<MusicBean>() {

        @Override
        public void onMoreItemClick(MusicBean bean) {
            BottomMoreDialog dialog = BottomMoreDialog.newInstance(bean, false);
            dialog.show(getSupportFragmentManager(), "dialog");
        }

        @Override
        public void onItemClick(MusicBean bean) {

            // Whether an interstitial shows depends on AdUtils' random check. Playback below
            // starts either way.
            if (AdUtils.INSTANCE.getRandomBoolean(100)) {
                MaxInterstitialSingleton.getInstance(NewTopListActivity.this).showInterstitialNow();
            }

            // The queue becomes the visible rows, index 0 excluded, with the tapped bean as the
            // current item.
            QueueLab.getQueueLab().clearQueues();
            QueueLab.getQueueLab().addMusicListToQueue(mMusicBeanList.subList(1, mMusicBeanList.size()), bean);
            YTService.start(NewTopListActivity.this, bean);

        }

        @Override
        public void onFavoriteClick(boolean isFavorite, MusicBean data) {

            // When SuperSp reports downloads as both enabled and working, this button starts a
            // download, and the favorite state is left unchanged.
            if (SuperSp.isDownloadEnable(NewTopListActivity.this) && SuperSp.isDownloadWork(NewTopListActivity.this)) {
                DownloadUtil.startDownload(NewTopListActivity.this, data);
                return;
            }

            // true saves the bean to favorites and false deletes it.
            if (isFavorite) {
                DBHelper.saveToFavorite(data);
            } else {
                DBHelper.deleteFromFavorite(data);
            }
        }

        @Override
        public void onLoadingClick(LoadState state) {

        }
    };

    /**
     * Opens the artist screen first, then may show an interstitial on top of it.
     */
    private ListItemListener mArtistListener = new ListItemListener() {
        @Override
        public void onClick(ArtistBean artistBean) {

            NewArtistListActivity.actionStart(artistBean, NewTopListActivity.this);

            if (AdUtils.INSTANCE.getRandomBoolean(100)) {
                MaxInterstitialSingleton.getInstance(NewTopListActivity.this).showInterstitialNow();
            }
        }
    };

}
