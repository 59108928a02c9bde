/*
 * Stand-in for www.youtube.com's watch page and the audio bytes it points to, as the download
 * code's NewPipe stand-in reads them: part of StandInServer, answering from its Catalog.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import static stubs.server.StandInServer.json;
import static stubs.server.StandInServer.l;
import static stubs.server.StandInServer.o;
import static stubs.server.StandInServer.query;
import static stubs.server.StandInServer.send;

/**
 * GET /watch?v=id: an HTML page holding "ytInitialPlayerResponse = {videoDetails:{videoId,title,
 * author,lengthSeconds},streamingData:{adaptiveFormats:[{itag,mimeType,bitrate,url}]}};" with one
 * audio format whose url is /videoplayback?v=id. GET /videoplayback?v=id: that audio, one second
 * of 8 kHz 8-bit mono WAV, a tone whose pitch comes from the id. Unknown ids get 404.
 */
class WatchPage {
    private static final int RATE = 8000;

    private final Catalog catalog;

    WatchPage(Catalog catalog) {
        this.catalog = catalog;
    }

    void watch(HttpExchange ex) throws IOException {
        Catalog.Song song = catalog.song(query(ex.getRequestURI().getRawQuery()).get("v"));
        if (song == null) {
            send(ex, 404, "text/html; charset=utf-8", "<!DOCTYPE html><html><body>Video unavailable</body></html>");
            return;
        }
        Object player = o("videoDetails", o("videoId", song.id, "title", song.title, "author", catalog.channel(song),
                        "lengthSeconds", String.valueOf(song.duration)),
                "streamingData", o("adaptiveFormats", l(o("itag", 1, "mimeType", "audio/wav", "bitrate", RATE * 8,
                        "url", "/videoplayback?v=" + song.id))));
        send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><title>" + song.title.replace("&", "&amp;").replace("<", "&lt;")
                + "</title></head><body><script>var ytInitialPlayerResponse = " + json(player) + ";</script></body></html>");
    }

    void audio(HttpExchange ex) throws IOException {
        Catalog.Song song = catalog.song(query(ex.getRequestURI().getRawQuery()).get("v"));
        if (song == null) {
            send(ex, 404, "text/plain", "Not Found");
            return;
        }
        double hz = 220 + Math.floorMod(song.id.hashCode(), 660);
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        wav.write("RIFF".getBytes("US-ASCII"));
        le(wav, 36 + RATE, 4);
        wav.write("WAVEfmt ".getBytes("US-ASCII"));
        le(wav, 16, 4);
        le(wav, 1, 2);          // PCM
        le(wav, 1, 2);          // mono
        le(wav, RATE, 4);
        le(wav, RATE, 4);       // bytes per second
        le(wav, 1, 2);          // block align
        le(wav, 8, 2);          // bits per sample
        wav.write("data".getBytes("US-ASCII"));
        le(wav, RATE, 4);
        for (int i = 0; i < RATE; i++) {
            wav.write(128 + (int) (100 * Math.sin(2 * Math.PI * hz * i / RATE)));
        }
        send(ex, 200, "audio/wav", wav.toByteArray());
    }

    /** Writes the low {@code bytes} bytes of value, little-endian. */
    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i));
        }
    }
}
