/*
 * Downloads a song's audio into the download folder and opens the local music screen.
 * startDownload looks up the watch page through ExtractorHelper on an io thread and picks a
 * stream. It builds the file name inside the folder NewPipeSettings returns and lets save fetch
 * the bytes with one shared OkHttp client. The outcome is toasted on the main thread.
 */
package pellara.musicplayer.onlinefloatingplayer.download.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baselocalmusic.freeplayer.ui.activities.LocalMainActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.dialog.ToastUtil;
import pellara.musicplayer.onlinefloatingplayer.download.util.ExtractorHelper;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

import org.schabi.newpipe.extractor.stream.AudioStream;

/** Song downloads into the download folder, and the way into the local music screen. */
public class DownloadUtil {
    /**
     * One client for every download, so connections are pooled across calls rather than opened per
     * file.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Saves the highest-bitrate audio stream of the song's watch page as "title.suffix" in the
     * download folder, telling the user when it starts, ends or fails.
     */
    @SuppressLint("CheckResult")
    public static void startDownload(Context context, MusicBean bean) {
        // The callbacks capture only the application context, so a download outliving the calling
        // screen holds no reference to it.
        Context app = context.getApplicationContext();
        ToastUtil.showMessage(app.getString(R.string.download_started, bean.getTitle()));
        // The lookup and the map step, and so the whole file write, run on the io thread. An empty
        // stream list makes Collections.max throw, and any error ends in the failed toast.
        // Characters a file name can't hold become underscores, e.g. "AC/DC: Live" gives "AC_DC_
        // Live".
        ExtractorHelper.getStreamInfo(0, "https://www.youtube.com/watch?v=" + bean.getVideoId(), false)
                .map(info -> save(Collections.max(info.getAudioStreams(), Comparator.comparingInt(AudioStream::getAverageBitrate)),
                        new File(NewPipeSettings.getDownloadFolder(app),
                                info.getName().replaceAll("[\\\\/:*?\"<>|]", "_"))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> ToastUtil.showMessage(app.getString(R.string.download_done, file.getName())),
                        error -> ToastUtil.showMessage(app.getString(R.string.download_failed)));
    }

    /** Writes the stream's bytes to {@code base} plus the format's suffix. */
    private static File save(AudioStream stream, File base) throws IOException {
        // The suffix comes from the stream's format, e.g. base Music/Song with suffix m4a gives
        // Music/Song.m4a.
        File file = new File(base.getPath() + "." + stream.getFormat().getSuffix());
        // Try-with-resources closes the response, freeing its connection even when the check below
        // throws.
        try (Response response = CLIENT.newCall(new Request.Builder().url(stream.getUrl()).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + stream.getUrl());
            }
            // Creates the folder if absent; if it still can't be made, opening the sink throws.
            file.getParentFile().mkdirs();
            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                // Streams the body to disk in chunks; an existing file of that name is
                // overwritten.
                sink.writeAll(response.body().source());
            }
        }
        return file;
    }

    public static void startLocalMusic(Activity activity) {
        activity.startActivity(new Intent(activity, LocalMainActivity.class));
    }
}
