/*
 * Shows the playlists found for a search query. newInstance stores the query in the arguments and
 * onCreate reads it back. onCreateView builds the list with a loading footer. fetchData, also run
 * from the footer's retry, sends one request whose callback runs off the main thread.
 * parsePlaylists turns the reply into beans, and show moves the result onto the UI thread and sets
 * the footer.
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.activity.TopListActivity;
import pellara.musicplayer.onlinefloatingplayer.adapter.LoadState;
import pellara.musicplayer.onlinefloatingplayer.adapter.LoadingAdapter;
import pellara.musicplayer.onlinefloatingplayer.adapter.listener.ItemListener;
import pellara.musicplayer.onlinefloatingplayer.module.PlaylistBean;
import pellara.musicplayer.onlinefloatingplayer.net.NetConfig;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "Playlist" search page: the playlistRenderer entries of the same results page SearchVideo reads,
 * one row each. A tap opens the playlist in TopListActivity.
 */
public class SearchPlaylist extends BaseFragment {

    private String mQueryKey;
    /**
     * Rows gathered so far; show appends to it, and onCreateView empties it so a recreated view
     * starts without old rows.
     */
    private List<PlaylistBean> mDataList = new ArrayList<>();
    private LoadingAdapter<PlaylistBean> mLoadingAdapter;
    private ProgressBar mProgressBar;

    /**
     * The query travels in the arguments so it survives the fragment being recreated.
     */
    public static SearchPlaylist newInstance(String queryKey) {
        SearchPlaylist fragment = new SearchPlaylist();
        Bundle bundle = new Bundle();
        bundle.putString("ARG_QUERY_KEY", queryKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mQueryKey = getArguments().getString("ARG_QUERY_KEY");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the video results layout, which holds the progress bar and the list.
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        mProgressBar = view.findViewById(R.id.pb_loading);
        RecyclerView rvContent = view.findViewById(R.id.rv_content);
        mDataList.clear();
        mLoadingAdapter = new LoadingAdapter<PlaylistBean>(getContext(), rvContent, new ItemListener<PlaylistBean>() {
            @Override
            public void onItemClick(PlaylistBean playlist) {
                TopListActivity.actionStart(getActivity(), playlist);
            }

            @Override
            public void onFavoriteClick(boolean isCollected, PlaylistBean playlist) {

            }

            @Override
            public void onMoreItemClick(PlaylistBean playlist) {

            }

            @Override
            public void onLoadingClick(LoadState loadState) {
                // A tap on the footer, e.g. after a failure, shows loading again and repeats the
                // request.
                mLoadingAdapter.setLoadingState(LoadState.LOADING);
                fetchData();
            }
        });
        mLoadingAdapter.setItemLayoutId(R.layout.item_search_playlist);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContent.setAdapter(mLoadingAdapter);
        return view;
    }

    /**
     * GETs the first results page; every playlist on it is shown, then the footer tells the end.
     */
    @Override
    public void fetchData() {
        // The query is lowercased and spaces become plus signs, e.g. "Lo Fi Beats" gives
        // search_query=lo+fi+beats. The URL passes through NetConfig.url and the client headers
        // are added; parsePlaylists expects a JSON array back.
        Request request = new Request.Builder()
                .url(NetConfig.url("https://www.youtube.com/results?search_query="
                        + mQueryKey.toLowerCase().replace(" ", "+") + "&pbj=1"))
                .addHeader("X-YouTube-Client-Name", "1")
                .addHeader("X-YouTube-Client-Version", "2.20200214.04.00")
                .build();
        // A new client per fetch; enqueue runs the callbacks on an OkHttp worker thread, which is
        // why show hops to the UI thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure passes null, which show turns into the failed footer.
                show(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Stays null, and so reports failure, when the status isn't successful or the JSON
                // lacks the expected shape.
                List<PlaylistBean> playlists = null;
                try {
                    if (response.isSuccessful()) {
                        playlists = parsePlaylists(response.body().string());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                show(playlists);
            }
        });
    }

    /** Playlists of the results page: each playlistRenderer of the first item section. */
    private static List<PlaylistBean> parsePlaylists(String result) throws JSONException {
        // Walks to the first section's items: element 1 of the top array, then its response down
        // through the two-column results. Any missing key throws JSONException and the page counts
        // as failed.
        JSONArray contents = new JSONArray(result).getJSONObject(1).getJSONObject("response")
                .getJSONObject("contents").getJSONObject("twoColumnSearchResultsRenderer")
                .getJSONObject("primaryContents").getJSONObject("sectionListRenderer")
                .getJSONArray("contents").getJSONObject(0)
                .getJSONObject("itemSectionRenderer").getJSONArray("contents");
        List<PlaylistBean> playlists = new ArrayList<>();
        for (int i = 0; i < contents.length(); i++) {
            // Items that aren't playlists, such as videos or channels, have no playlistRenderer
            // and are skipped.
            JSONObject renderer = contents.getJSONObject(i).optJSONObject("playlistRenderer");
            if (renderer == null) {
                continue;
            }
            JSONArray thumbnails = renderer.getJSONArray("thumbnails").getJSONObject(0).getJSONArray("thumbnails");
            PlaylistBean playlist = new PlaylistBean();
            playlist.setId(renderer.getString("playlistId"));
            playlist.setTitle(renderer.getJSONObject("title").getString("simpleText"));
            // Takes the last thumbnail of the list, e.g. index 3 of four.
            playlist.setThumbnail(thumbnails.getJSONObject(thumbnails.length() - 1).getString("url"));
            // The description is the first run of the byline text.
            playlist.setDescription(renderer.getJSONObject("shortBylineText").getJSONArray("runs")
                    .getJSONObject(0).getString("text"));
            playlist.setCount(renderer.getString("videoCount"));
            playlist.setType("search");
            playlists.add(playlist);
        }
        // Empty when the page has no playlists; show then adds nothing and ends with the no-result
        // footer.
        return playlists;
    }

    /** On the UI thread: adds the playlists and shows the end, or the failed footer for null. */
    private void show(final List<PlaylistBean> playlists) {
        // A callback arriving after the fragment left its activity is dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (playlists != null) {
                    mDataList.addAll(playlists);
                    mLoadingAdapter.setDataList(mDataList);
                }
                // Only one page is fetched, so a success always ends the list with NO_RESULT; null
                // gives FAILED.
                mLoadingAdapter.setLoadingState(playlists == null ? LoadState.FAILED : LoadState.NO_RESULT);
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
