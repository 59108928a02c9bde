package pellara.musicplayer.onlinefloatingplayer.download.util;

import org.schabi.newpipe.extractor.stream.StreamInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Single;

/** RxJava sources of extractor results, with a per-URL cache of stream infos. */
public class ExtractorHelper {
    private static final Map<String, StreamInfo> CACHE = new ConcurrentHashMap<>();

    /**
     * Stream info of the video at {@code url}; a cached one unless {@code forceLoad}. Service 0
     * (YouTube) is the only service.
     */
    public static Single<StreamInfo> getStreamInfo(int serviceId, String url, boolean forceLoad) {
        return Single.fromCallable(() -> {
            StreamInfo info = forceLoad ? null : CACHE.get(url);
            if (info == null) {
                info = StreamInfo.getInfo(url);
                CACHE.put(url, info);
            }
            return info;
        });
    }
}
