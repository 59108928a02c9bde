/*
 * Carries out the extractor's HTTP requests with OkHttp. init builds the instance around a client.
 * execute copies each extractor request into an OkHttp call and runs it synchronously on the
 * caller's thread. It wraps the status code, body text and final URL back into the extractor's
 * Response.
 */
package pellara.musicplayer.onlinefloatingplayer.download.util;

import androidx.annotation.Nullable;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.downloader.Request;
import org.schabi.newpipe.extractor.downloader.Response;

import java.io.IOException;

import pellara.musicplayer.onlinefloatingplayer.net.NetConfig;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

/**
 * The extractor's Downloader, on OkHttp, to the hosts NetConfig.url points at. Sends a desktop
 * browser User-Agent and the preferred language of NewPipe.
 */
public class DownloaderImpl extends Downloader {
    private static final String USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:68.0) Gecko/20100101 Firefox/68.0";
    /**
     * Replaced by every init call.
     */
    private static DownloaderImpl instance;

    private final OkHttpClient client;

    private DownloaderImpl(OkHttpClient.Builder builder) {
        client = builder.build();
    }

    /** Builds the single instance from {@code builder}, or from a plain builder when null. */
    public static DownloaderImpl init(@Nullable OkHttpClient.Builder builder) {
        instance = new DownloaderImpl(builder != null ? builder : new OkHttpClient.Builder());
        return instance;
    }

    @Override
    public Response execute(Request request) throws IOException {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .method(request.httpMethod(), null)
                .url(NetConfig.url(request.url()))
                .header("User-Agent", USER_AGENT);
        // Accept-Language is only sent when NewPipe has a preferred localization set.
        if (NewPipe.getPreferredLocalization() != null) {
            builder.header("Accept-Language", NewPipe.getPreferredLocalization().getLocalizationCode());
        }
        // The body is read fully into a string inside the try, so the response can be closed; the
        // returned URL is the one after any redirects.
        try (okhttp3.Response response = client.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            return new Response(response.code(), body == null ? null : body.string(), response.request().url().toString());
        }
    }
}
