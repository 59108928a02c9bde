// Stand-in for the NewPipe extractor's AudioStream (org.schabi.newpipe.extractor.stream).
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

/** One audio rendition of a video: where its bytes are, their format and bitrate. */
public class AudioStream {
    private final String url;
    private final MediaFormat format;
    private final int averageBitrate;

    public AudioStream(String url, MediaFormat format, int averageBitrate) {
        this.url = url;
        this.format = format;
        this.averageBitrate = averageBitrate;
    }

    public String getUrl() {
        return url;
    }

    public MediaFormat getFormat() {
        return format;
    }

    public int getAverageBitrate() {
        return averageBitrate;
    }
}
