// Stand-in for the NewPipe extractor's StreamInfo (org.schabi.newpipe.extractor.stream): reads a
// watch page through NewPipe's Downloader and takes the title and audio streams from the
// "ytInitialPlayerResponse = {...}" JSON it carries.
package org.schabi.newpipe.extractor.stream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.downloader.Response;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Title and audio streams of one video. */
public class StreamInfo {
    private static final String PLAYER_RESPONSE = "ytInitialPlayerResponse = ";

    private final String name;
    private final List<AudioStream> audioStreams;

    private StreamInfo(String name, List<AudioStream> audioStreams) {
        this.name = name;
        this.audioStreams = audioStreams;
    }

    /**
     * Fetches the watch page {@code url}. Formats whose mimeType starts with "audio/" become audio
     * streams, their URLs resolved against the page's URL.
     *
     * @throws IOException when the page fails, lacks the player response or has no audio
     */
    public static StreamInfo getInfo(String url) throws IOException {
        Response response = NewPipe.getDownloader().get(url);
        String page = response.responseBody();
        int start = page == null ? -1 : page.indexOf(PLAYER_RESPONSE);
        if (response.responseCode() != 200 || start < 0) {
            throw new IOException("No player response at " + url + " (HTTP " + response.responseCode() + ")");
        }
        try {
            JSONObject player = (JSONObject) new JSONTokener(page.substring(start + PLAYER_RESPONSE.length())).nextValue();
            JSONArray formats = player.getJSONObject("streamingData").getJSONArray("adaptiveFormats");
            List<AudioStream> audio = new ArrayList<>();
            for (int i = 0; i < formats.length(); i++) {
                JSONObject f = formats.getJSONObject(i);
                String mimeType = f.getString("mimeType");
                if (mimeType.startsWith("audio/")) {
                    String streamUrl = new URL(new URL(response.latestUrl()), f.getString("url")).toString();
                    audio.add(new AudioStream(streamUrl, MediaFormat.getFromMimeType(mimeType), f.optInt("bitrate")));
                }
            }
            if (audio.isEmpty()) {
                throw new IOException("No audio stream at " + url);
            }
            return new StreamInfo(player.getJSONObject("videoDetails").getString("title"), audio);
        } catch (JSONException | ClassCastException e) {
            throw new IOException("Bad player response at " + url, e);
        }
    }

    public String getName() {
        return name;
    }

    public List<AudioStream> getAudioStreams() {
        return audioStreams;
    }
}
