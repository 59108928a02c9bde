/*
 * Declares four Retrofit GET endpoints, one per response model. Each resolves the type argument as
 * a path relative to the Retrofit base URL, sends a YConfig map as the query string, and emits the
 * parsed body through an RxJava Observable.
 */
package pellara.musicplayer.onlinefloatingplayer.retrofit;

import io.reactivex.Observable;

import java.util.Map;

import pellara.musicplayer.onlinefloatingplayer.module.ChannelPlaylistModule;
import pellara.musicplayer.onlinefloatingplayer.module.PlaylistItemModule;
import pellara.musicplayer.onlinefloatingplayer.module.SearchChannelModule;
import pellara.musicplayer.onlinefloatingplayer.module.VideoModule;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface YService {

    /**
     * All four share the same path template; only the type argument and the response model differ.
     */
    @GET("{type}")
    Observable<VideoModule> listVideo(@Path("type") String type, @QueryMap Map<String, String> options);

    @GET("{type}")
    Observable<PlaylistItemModule> listPlaylistItem(@Path("type") String type, @QueryMap Map<String, String> options);

    @GET("{type}")
    Observable<SearchChannelModule> listSearchChannel(@Path("type") String type, @QueryMap Map<String, String> options);

    @GET("{type}")
    Observable<ChannelPlaylistModule> listChannelPlaylist(@Path("type") String type, @QueryMap Map<String, String> options);

}
