package pellara.musicplayer.onlinefloatingplayer.download.util;

import org.schabi.newpipe.extractor.stream.StreamInfo;

import io.reactivex.Single;

/** RxJava sources of extractor results. */
public class ExtractorHelper {

    /**
     * Stream info of the video at {@code url}, read on each subscription. Service 0 (YouTube) is
     * the only service; nothing is cached (stream URLs expire), so every load is forced.
     */
    public static Single<StreamInfo> getStreamInfo(int serviceId, String url, boolean forceLoad) {
        return Single.fromCallable(() -> StreamInfo.getInfo(url));
    }
}
