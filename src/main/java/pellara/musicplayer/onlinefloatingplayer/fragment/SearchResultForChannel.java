/*
 * Shows the playlists of one channel as a paged, scrolling list. newInstance stores the channel id
 * in the arguments, and onCreate reads it back. onCreateView binds the views, builds the service
 * and asks for the first page. Each response is mapped into HomePlaylist rows on the IO thread and
 * its next-page token is stored. The rows are then appended to the shared mDataList on the main
 * thread and handed to a LoadingAdapter. Scrolling the loading footer into view asks for the next
 * page until the token becomes YConfig.NO_MORE_PAGE, and a failure shows a Snackbar and marks the
 * footer failed.
 */
package pellara.musicplayer.onlinefloatingplayer.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.adapter.LoadState;
import pellara.musicplayer.onlinefloatingplayer.adapter.LoadingAdapter;
import pellara.musicplayer.onlinefloatingplayer.adapter.holder.LoadingHolder;
import pellara.musicplayer.onlinefloatingplayer.adapter.listener.ItemListener;
import pellara.musicplayer.onlinefloatingplayer.home.HomePlaylist;
import pellara.musicplayer.onlinefloatingplayer.module.ChannelPlaylistModule;
import pellara.musicplayer.onlinefloatingplayer.net.NetConfig;
import pellara.musicplayer.onlinefloatingplayer.retrofit.YConfig;
import pellara.musicplayer.onlinefloatingplayer.retrofit.YService;
import pellara.musicplayer.onlinefloatingplayer.retrofit.YUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SearchResultForChannel extends Fragment {

    /**
     * Both views are assigned by ButterKnife.bind in onCreateView through
     * SearchResultForChannel_ViewBinding, so they are unset before then.
     */
    @BindView(2131362835)
    ProgressBar mProgressBar;
    @BindView(2131362911)
    RecyclerView mRvContent;
    Retrofit retrofit;
    YService mYService;
    String mChannelId;
    /**
     * Token sent with the next request; each response overwrites it, and it becomes NO_MORE_PAGE
     * when the response carries no next token.
     */
    private String mCurrentPageToken = "";
    /**
     * Set when a request starts and cleared in onNext, so the scroll listener does not send a
     * second request while one is pending.
     */
    private boolean isLoading;
    LoadingAdapter<HomePlaylist> mLoadingAdapter;
    /**
     * One list for all pages: every page is appended here, and the adapter is given this same
     * list.
     */
    private List<HomePlaylist> mDataList = new ArrayList<>();
    /** The pending page request, dropped when the view goes. */
    private Disposable mDisposable;


    public SearchResultForChannel() {}
    /**
     * The key written here must match the one onCreate reads, or mChannelId stays unset.
     */
    public static SearchResultForChannel newInstance(String idChannel) {
        SearchResultForChannel fragment = new SearchResultForChannel();
        Bundle args = new Bundle();
        args.putString("ARG_CHANNEL_ID", idChannel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mChannelId = getArguments().getString("ARG_CHANNEL_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(2131558573, container, false);
        ButterKnife.bind(this, view);
        // Cleared so that a recreated view does not show rows from an earlier view again; it
        // loads from the first page into a new adapter.
        mDataList.clear();
        mCurrentPageToken = "";
        mLoadingAdapter = null;

        // A new Retrofit and YService are built each time the view is created; Gson parses the
        // responses, and the RxJava2 adapter makes each call return an Observable.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(NetConfig.url("https://www.googleapis.com/youtube/v3/"));
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofit = builder.build();

        mYService = retrofit.create(YService.class);
        // Rows appear only when the response arrives, through onNext and initRecyclerView; until
        // then the progress bar stays visible.
        loadAllResult(mChannelId);
        return view;
    }

    /**
     * Uses the stored token rather than taking one, so calling it again after a failure asks for
     * the same page again.
     */
    public void loadAllResult(String idChannel) {

        mChannelId = idChannel;
        isLoading = true;
        reqPlaylistByChannel(idChannel, mCurrentPageToken);
    }

    void reqPlaylistByChannel (String idChannel, String pageToken)
    {
        // subscribeOn puts both the request and the map step on the IO scheduler; only the
        // Observer callbacks run on the main thread.
        mYService.listChannelPlaylist("playlists", YConfig.getChannelPlaylistOptionMap(idChannel,pageToken))
                .subscribeOn(Schedulers.io())
                .map(new Function<ChannelPlaylistModule, List<HomePlaylist>>() {
                    @Override
                    public List<HomePlaylist> apply(ChannelPlaylistModule channelPlaylistModule) throws Exception {
                        // The token is stored here, before onNext, so the next page is already set
                        // when the rows are appended. For example, a null nextPageToken becomes
                        // NO_MORE_PAGE, and the scroll listener then shows NO_RESULT instead of
                        // sending a request.
                        mCurrentPageToken = channelPlaylistModule.getNextPageToken();
                        if (mCurrentPageToken == null) {
                            mCurrentPageToken = YConfig.NO_MORE_PAGE;
                        }
                        return YUtils.convertToHomePlaylist(channelPlaylistModule);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<HomePlaylist>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Holds only the latest subscription; each request replaces the reference
                        // that onDestroyView disposes.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(List<HomePlaylist> homePlaylists) {
                        // Appends rather than replaces, so page two's rows follow page one's in
                        // the same list.
                        mDataList.addAll(homePlaylists);
                        isLoading = false;
                        initRecyclerView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // isLoading is not cleared here, so scrolling alone does not send the
                        // request again; the footer's onLoadingClick does.
                        loadingErrorPrompt(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d("SearchPlaylist", "onComplete: ");
                    }
                });
    }

    private void initRecyclerView() {
        // The first page creates and attaches the adapter and scroll listener; every later page
        // only passes the grown list again.
        if (mLoadingAdapter == null) {
            mLoadingAdapter = new LoadingAdapter<HomePlaylist>(getContext(), mRvContent, new ItemListener<HomePlaylist>() {
                @Override
                public void onMoreItemClick(HomePlaylist data) {

                }

                @Override
                public void onItemClick(HomePlaylist data) {

                }

                @Override
                public void onFavoriteClick(boolean isLike, HomePlaylist data) {

                }

                @Override
                public void onLoadingClick(LoadState state) {
                    // Retry from the footer asks again for the page that failed.
                    loadAllResult(mChannelId);
                    // The footer is set to LOADING after the request has been sent; onNext or
                    // onError changes it afterwards.
                    mLoadingAdapter.setLoadingState(LoadState.LOADING);
                }

            });
            mLoadingAdapter.setItemLayoutId(2131558785);
            mLoadingAdapter.setDataList(mDataList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            if (mRvContent != null) {
                mRvContent.setAdapter(mLoadingAdapter);
                mRvContent.setLayoutManager(layoutManager);
                mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // The footer counts as visible when the holder at the last visible
                        // position is a LoadingHolder.
                        int lastIndex = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        if (mRvContent.findViewHolderForAdapterPosition(lastIndex) instanceof
                                LoadingHolder && !isLoading) {
                            if (!YConfig.NO_MORE_PAGE.equals(mCurrentPageToken)) {
                                loadAllResult(mChannelId);
                            } else {
                                // Once the token is NO_MORE_PAGE, the footer shows NO_RESULT
                                // instead of triggering another load.
                                mLoadingAdapter.setLoadingState(LoadState.NO_RESULT);
                            }
                        }
                    }
                });
            }
        } else if(mLoadingAdapter != null) {
            mLoadingAdapter.setDataList(mDataList);
        }
        // Hides the first-load spinner after any page arrives, including the first.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops a pending page from reaching a fragment whose views have been released.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    private void loadingErrorPrompt(Throwable e) {
        // Without an activity there is nothing to post the prompt to, so the error is dropped
        // silently.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception from the Snackbar or the state updates is printed and not
                // rethrown.
                try {
                    Snackbar.make(mRvContent, 2131886741, Snackbar.LENGTH_SHORT).show();
                    if (mLoadingAdapter != null) {
                        mLoadingAdapter.setLoadingState(LoadState.FAILED);
                    }
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }
}
