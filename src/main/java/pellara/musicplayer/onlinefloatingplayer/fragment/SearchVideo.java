/*
 * Shows search results for a query as a paged, scrollable list. fetchData starts the chain with a
 * GET of the first results page, which ParseData walks for video items and a continuation token;
 * scrolling the list's loading footer into view then posts that token to fetch the next page,
 * again through ParseData. Network callbacks run off the main thread, so parsed items are handed
 * to the main thread, appended to mDataList and shown by initRecyclerView, which builds the
 * adapter once and afterwards only passes it the grown list. isLoading, mNextToken and mReferer
 * carry state between these steps and decide when another page may be requested.
 */
package pellara.musicplayer.onlinefloatingplayer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.renlalin.lib_ads.AdUtils;
import com.renlalin.lib_ads.applovin.MaxInterstitialSingleton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.adapter.LoadState;
import pellara.musicplayer.onlinefloatingplayer.adapter.LoadingAdapter;
import pellara.musicplayer.onlinefloatingplayer.adapter.holder.LoadingHolder;
import pellara.musicplayer.onlinefloatingplayer.adapter.listener.ItemListener;
import pellara.musicplayer.onlinefloatingplayer.app.AppContext;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.dialog.BottomMoreDialog;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.net.NetConfig;
import pellara.musicplayer.onlinefloatingplayer.player.QueueLab;
import pellara.musicplayer.onlinefloatingplayer.player.YTService;
import pellara.musicplayer.onlinefloatingplayer.retrofit.YConfig;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;
import pellara.musicplayer.onlinefloatingplayer.util.ConstantStringForSearchBody;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchVideo extends BaseFragment {

   /**
    * Search text from the arguments; lowercased with spaces turned to '+' before the first
    * request, and kept in that form afterwards.
    */
   String mQueryKey;
    /**
     * Created by initRecyclerView for the first parsed page and reused after that; set back to
     * null when the view is recreated, so the next page builds a new one bound to the new
     * RecyclerView.
     */
    LoadingAdapter<MusicBean> mLoadingAdapter;

    /**
     * Set to YConfig.NO_MORE_PAGE once the footer is reached with no token; initRecyclerView then
     * keeps the footer in the NO_RESULT state.
     */
    private String mCurrentPageToken = "";
    /**
     * Continuation token from the last parsed page; null when that page carried none, which ends
     * the list.
     */
    private String mNextToken;
    /**
     * URL of the first search request, recorded by that request's interceptor and sent as Referer
     * on every next-page request; only the first value is kept.
     */
    private String mReferer;
    /**
     * All items shown so far, in page order; the adapter and the play queue read this same list,
     * so it is only appended to on the main thread.
     */
    private List<MusicBean> mDataList = new ArrayList<>();
    @BindView(R.id.pb_loading)
    ProgressBar mProgressBar;

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    /**
     * Read from SuperSp once, when the fragment object is created, and appended to every next-page
     * URL.
     */
    private String mApiKey=SuperSp.getYoutubeApiKey( AppContext.getAppContext());
    /**
     * True from the start of a fetch until its page is on the list; the scroll listener requests
     * no page while it is set.
     */
    private boolean isLoading;

    /**
     * Puts the query in the arguments Bundle, where onCreate reads it back.
     */
    public static SearchVideo newInstance(String queryKey){
        SearchVideo  searchvideo=new SearchVideo();
        Bundle bundle=new Bundle();
        bundle.putString("ARG_QUERY_KEY",queryKey);
        searchvideo.setArguments(bundle);
        return searchvideo;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read once here; onCreateView does not reset it, so a recreated view searches the
            // same, already reformatted, query.
            mQueryKey= getArguments().getString("ARG_QUERY_KEY");
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife fills mProgressBar and mRvContent, which the fetch callbacks later touch.
        View view= inflater.inflate(R.layout.fragment_video,container,false);
        ButterKnife.bind(this,view);
        // A recreated view starts empty, so refetched results are not appended after stale ones;
        // the first page is fetched again into a new adapter.
        mDataList.clear();
        mLoadingAdapter = null;
        mCurrentPageToken = "";
        isDataInitiated = false;
        return view;
    }
    /**
     * Sets the flag before the request is enqueued, so a scroll event in between cannot start a
     * second fetch.
     */
    public void loadFirstResult() {

        isLoading = true;
        LoadFirstPageData();
    }
    /**
     * Same guard as loadFirstResult, for the page named by mNextToken; the scroll listener checks
     * that the token is not null before calling this.
     */
    public  void  loadNextResult(){
        isLoading=true;
        LoadNextPageData();

    }

    private void LoadFirstPageData() {
        // Turns a query such as "Lo Fi Beats" into "lo+fi+beats" for the URL; no other characters
        // are escaped here.
        mQueryKey = mQueryKey.toLowerCase();
        mQueryKey = mQueryKey.replace(" ", "+");
        // The reply is parsed by ParseData as a JSON array whose element at index 1 holds the
        // response.
        String url = NetConfig.url("https://www.youtube.com/results?search_query=" + mQueryKey + "&pbj=1");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
                Request req = chain.request();
                if (mReferer == null) {
                    mReferer = req.url().toString();
                }// remember the first request URL as Referer for the next pages
                return chain.proceed(req);
            }
        });
        OkHttpClient client = builder.build();

        Request.Builder builder1 = new Request.Builder();
        builder1.addHeader("Connection", "Keep-Alive");
        builder1.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:68.0) Gecko/20100101 Firefox/68.0");
        builder1.addHeader("X-YouTube-Client-Name", "1");
        builder1.addHeader("X-YouTube-Client-Version", "2.20200214.04.00");
        builder1.url(url);

        Request request = builder1.build();
        // OkHttp runs these callbacks on a worker thread, which is why ParseData and
        // loadingErrorPrompt move all view work to the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
               loadingErrorPrompt(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx reply is closed unread and treated like a network failure.
                if (response.isSuccessful()) {
                    // string() reads the whole body into memory and closes it.
                    String result = response.body().string();
                    ParseData(result,true);
                } else {
                    response.close();
                    loadingErrorPrompt(null);
                }

            }
        });

    }
    private void LoadNextPageData() {
        // Next page: a POST of a JSON body built around mNextToken to the search endpoint,
        // carrying the saved referer.
        String url = NetConfig.url("https://www.youtube.com/youtubei/v1/search?key=" + mApiKey);
        RequestBody requestBody = RequestBody.create
                (MediaType.parse("application/json"), ConstantStringForSearchBody.getVideoSearchBody(mNextToken));
        // A plain client with no interceptor; the referer is already fixed and is set explicitly
        // in the headers.
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.addHeader("Connection", "Keep-Alive");
        builder.addHeader("Host", "www.youtube.com");
        builder.addHeader("Referer", mReferer);
        builder.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:68.0) Gecko/20100101 Firefox/68.0");
        builder.addHeader("X-YouTube-Client-Name", "1");
        builder.addHeader("X-YouTube-Client-Version", "2.20200214.04.00");
        builder.post(requestBody);
        builder.url(url);
        Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadingErrorPrompt(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    ParseData(result,false);
                } else {
                    response.close();
                    loadingErrorPrompt(null);
                }

            }
        });
    }

    /**
     * Pulls video items and the next token out of either reply shape: the first page is an array
     * with the data under index 1, a next page is an object under onResponseReceivedCommands. In
     * both, the first contents entry holds the items and the second the continuation. A missing
     * key throws and the walk stops there: if it fails before the items, the page is empty; if
     * only the continuation is missing, the items are kept and mNextToken stays null, ending the
     * list.
     */
    private void ParseData(String result, boolean isCurrentPageFirst) {
        // Empty by default, so the loop below runs zero times when parsing fails before the items.
        JSONArray contentsOfVideoList = new JSONArray();
        // This page's items; they join mDataList on the main thread, where the adapter reads it.
        final List<MusicBean> page = new ArrayList<>();
        // Cleared first, so a page without a continuation item is the last one.
        mNextToken = null;
        if (isCurrentPageFirst) {
            try {
                JSONArray results = new JSONArray(result);
                // Index 1 of the top-level array; index 0 is not read.
                JSONObject resultsJSONObject = results.getJSONObject(1);
                JSONObject sectionListRenderer = resultsJSONObject.getJSONObject("response")
                        .getJSONObject("contents")
                        .getJSONObject("twoColumnSearchResultsRenderer")
                        .getJSONObject("primaryContents")
                        .getJSONObject("sectionListRenderer");
                JSONArray contents = sectionListRenderer.getJSONArray("contents");
                contentsOfVideoList = contents.getJSONObject(0).getJSONObject("itemSectionRenderer").getJSONArray("contents");
                mNextToken = contents.getJSONObject(1)
                        .getJSONObject("continuationItemRenderer")
                        .getJSONObject("continuationEndpoint")
                        .getJSONObject("continuationCommand")
                        .getString("token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject jData = new JSONObject(result);
                // Only the first received command is read; its continuationItems follow the same
                // items-then-continuation layout as the first page.
                JSONArray jContent = jData.getJSONArray("onResponseReceivedCommands").getJSONObject(0)
                        .getJSONObject("appendContinuationItemsAction")
                        .getJSONArray("continuationItems");
                contentsOfVideoList = jContent.getJSONObject(0).getJSONObject("itemSectionRenderer").getJSONArray("contents");
                //to load next page

                mNextToken = jContent.getJSONObject(1)
                        .getJSONObject("continuationItemRenderer")
                        .getJSONObject("continuationEndpoint")
                        .getJSONObject("continuationCommand")
                        .getString("token");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // An entry with no videoRenderer or no videoId throws at its first lookup and is skipped;
        // the rest of the page is still read.
        for (int count = 0; count < contentsOfVideoList.length(); count++) {
            String mVideoId;
            try {
                JSONObject videoRenderer = contentsOfVideoList.getJSONObject(count).getJSONObject("videoRenderer");
                mVideoId = videoRenderer.getString("videoId");
                //videoTitle
                String mTitle;
                // Each optional field has its own try, so one missing field does not drop the
                // video.
                try {
                    mTitle = videoRenderer.getJSONObject("title")
                            .getJSONArray("runs")
                            .getJSONObject(0)
                            .getString("text");
                } catch (JSONException e) {
                    // A missing title becomes the literal text "null", not a null reference.
                    mTitle = "null";
                    e.printStackTrace();
                }
                // Stays null when no thumbnail is found.
                String mThumbnails = null;
                try {
                    JSONArray thumbnails = videoRenderer.getJSONObject("thumbnail")
                            .getJSONArray("thumbnails");
                    // Takes the last entry of the array: with three thumbnails, length() - 1 = 2
                    // picks the third.
                    mThumbnails = thumbnails.getJSONObject(thumbnails.length() - 1)
                            .getString("url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String mDuration;
                try {
                    mDuration = videoRenderer.getJSONObject("lengthText").getString("simpleText");
                } catch (JSONException e) {
                    // Missing duration and view count fall back to empty strings.
                    mDuration = "";
                    e.printStackTrace();
                }
                String mViewCount;
                try {
                    mViewCount = videoRenderer.getJSONObject("viewCountText")
                            .getString("simpleText");
                } catch (JSONException e) {
                    mViewCount = "";
                    e.printStackTrace();
                }
                String channelName = "";
                try {
                    // Text of the first run of the first detailed metadata snippet; stays empty
                    // when any step is absent.
                    channelName = videoRenderer.getJSONArray("detailedMetadataSnippets")
                            .getJSONObject(0)
                            .getJSONObject("snippetText")
                            .getJSONArray("runs")
                            .getJSONObject(0)
                            .getString("text");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MusicBean music = new MusicBean();
                music.setVideoId(mVideoId);
                music.setTitle(mTitle);
                music.setChannelTitle(channelName);
                music.setDuration(mDuration);
                music.setThumbnails(mThumbnails);
                music.setViewCount(mViewCount);
                page.add(music);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
         // When the fragment is detached, the page is dropped and the UI is not touched.
         if (!this.isAdded() || getActivity() == null) {
             return;
        }
        // The list and the adapter may only be changed on the main thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDataList.addAll(page);
                isLoading = false;
                // Either builds the adapter for the first page or hands the existing one the grown
                // list.
                initRecyclerView();
            }
        });



    }
    /**
     * Runs on the main thread after each parsed page. The first call creates the adapter with its
     * item callbacks and the scroll listener that drives paging; later calls pass mDataList again.
     * Either way it shows the NO_RESULT footer once paging has ended and hides the progress bar.
     */
    private void initRecyclerView() {
        if (mLoadingAdapter == null) {
            mLoadingAdapter = new LoadingAdapter<MusicBean>(getContext(), mRvContent, new ItemListener<MusicBean>() {
                @Override
                public void onItemClick(MusicBean musicBean) {
                    // Shows an interstitial when AdUtils' random check with argument 100 passes,
                    // before playback starts.
                    if (AdUtils.INSTANCE.getRandomBoolean(100)) {
                        MaxInterstitialSingleton.getInstance(getActivity()).showInterstitialNow();

                    }
                    // The whole result list goes to the queue along with the clicked item, then
                    // playback starts through YTService.
                    QueueLab.getQueueLab().addMusicListToQueue(mDataList,musicBean);
                    YTService.start(getActivity(), musicBean);
                }


                @Override
                public void onLoadingClick(LoadState loadState) {
                    // Retry from the footer asks again for the page that failed.
                    loadNextResult();

                    // The footer shows LOADING at once while the request runs.
                    mLoadingAdapter.setLoadingState(LoadState.LOADING);
                }

                @Override
                public void onFavoriteClick(boolean isCollected, MusicBean musicBean) {
                    if (isCollected) {
                        DBHelper.saveToFavorite(musicBean);
                    } else {
                        DBHelper.deleteFromFavorite(musicBean);
                    }
                }

                @Override
                public void onMoreItemClick(MusicBean item) {
                    BottomMoreDialog.newInstance(item, false).show(getChildFragmentManager(), "dialog");
                }
            });
            mLoadingAdapter.setItemLayoutId(R.layout.item_music_search);
            mLoadingAdapter.setEnableAd(true, 0);
            mLoadingAdapter.setDataList(mDataList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // Without a bound view the adapter is kept but not attached, and no scroll listener is
            // added.
            if (mRvContent != null) {
                mRvContent.setAdapter(mLoadingAdapter);
                mRvContent.setLayoutManager(layoutManager);
                mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        // Runs on every scroll step; paging starts only when the last visible
                        // position holds the LoadingHolder footer and no fetch is running.
                        LinearLayoutManager manager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                        int lastItemPosition = manager.findLastVisibleItemPosition();
                        // the loading footer became visible: fetch the next page or mark the end
                        if (mRvContent.findViewHolderForAdapterPosition(lastItemPosition) instanceof LoadingHolder && !isLoading) {

                            // A null token means the last parsed page had no continuation, so the
                            // footer switches to NO_RESULT instead of fetching.
                            if (mNextToken !=null) {
                                loadNextResult();
                            } else {
                                mCurrentPageToken =YConfig. NO_MORE_PAGE;
                                // The state check avoids setting NO_RESULT again on every scroll
                                // event.
                                if (mLoadingAdapter != null && mLoadingAdapter.getLoadingState() != LoadState.NO_RESULT)
                                    mLoadingAdapter.setLoadingState(LoadState.NO_RESULT);
                            }
                        }
                    }
                });
            }
        } else {
            // Passes the grown list again after a page was appended.
            mLoadingAdapter.setDataList(mDataList);
        }
        // Covers paging that ended before this call, keeping the footer at NO_RESULT.
        if (YConfig.NO_MORE_PAGE.equals(mCurrentPageToken)) {
            if (mLoadingAdapter != null && mLoadingAdapter.getLoadingState() != LoadState.NO_RESULT)
                mLoadingAdapter.setLoadingState(LoadState.NO_RESULT);
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Called from the OkHttp callbacks on failure; on the main thread it shows a Snackbar, marks
     * the footer FAILED and hides the progress bar, and a tap on the footer then calls
     * loadNextResult. The throwable is null for an HTTP error status and is not read.
     */
    private void loadingErrorPrompt(Throwable e) {
        // Without an activity nothing is shown and the error is dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The views may be gone by the time this runs; any exception here is caught
                    // and logged.
                    try {
                        Snackbar.make(mRvContent, R.string.error_view_youtube, Snackbar.LENGTH_SHORT).show();
                        if (mLoadingAdapter != null) {
                            mLoadingAdapter.setLoadingState(LoadState.FAILED);
                        }
                        if (mProgressBar != null) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    } catch (Exception k) {
                        k.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Start of the page chain: only the first page is requested here, later pages come from
     * scrolling.
     */
    @Override
    public void fetchData() {
        loadFirstResult();
    }
}
