// Stand-in for the NewPipe extractor's MediaFormat (org.schabi.newpipe.extractor).
package org.schabi.newpipe.extractor;

/** Audio container formats, by MIME type, with their file suffix. */
public enum MediaFormat {
    M4A("m4a", "audio/mp4"),
    WEBMA("webm", "audio/webm"),
    MP3("mp3", "audio/mpeg"),
    WAV("wav", "audio/wav");

    private final String suffix;
    private final String mimeType;

    MediaFormat(String suffix, String mimeType) {
        this.suffix = suffix;
        this.mimeType = mimeType;
    }

    /** The format of a MIME type such as {@code audio/mp4; codecs="mp4a.40.2"}, or null. */
    public static MediaFormat getFromMimeType(String mimeType) {
        for (MediaFormat format : values()) {
            if (mimeType.startsWith(format.mimeType)) {
                return format;
            }
        }
        return null;
    }

    public String getSuffix() {
        return suffix;
    }
}
