/*
 * Starts a local StandInServer for each test, points NetConfig.HOST at it and sends the browse
 * POST the chart screens send, then checks how TopChartsUtil handles the answer. HOST is cleared
 * and the server stopped after each test, so no test sees another's address.
 */
package pellara.musicplayer.onlinefloatingplayer.util;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import pellara.musicplayer.onlinefloatingplayer.module.ArtistBean;
import pellara.musicplayer.onlinefloatingplayer.net.NetConfig;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TopChartsUtilTest {
    private StandInServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port.
        server = StandInServer.start(0);
        NetConfig.HOST = server.baseUrl();
    }

    @After
    public void tearDown() {
        NetConfig.HOST = null;
        server.stop();
    }

    /** POSTs a browse request as the chart screens do. */
    private String browse(String browseId, String query) throws IOException {
        // browseId and query are pasted into the JSON unescaped, so they must hold no quote or
        // backslash.
        String body = "{\"context\":{\"client\":{\"clientName\":\"WEB_MUSIC_ANALYTICS\",\"clientVersion\":\"0.2\"}},\"browseId\":\""
                + browseId + "\",\"query\":\"" + query + "\"}";
        Request request = new Request.Builder()
                .url(NetConfig.url("https://charts.youtube.com/youtubei/v1/browse?alt=json&key=" + Base64Util.setDecrypt("any")))
                .header("Host", "charts.youtube.com")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        // string() reads the whole body and closes the response.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    @Test
    public void unknownArtistThrows() throws IOException {
        ArtistBean artist = new ArtistBean();
        artist.setId("/g/none");
        // The query is URL encoded: %2Fg%2Fnone stands for the artist id /g/none.
        String json = browse("FEmusic_analytics_insights_artist", "entity_params_id=%2Fg%2Fnone");
        try {
            TopChartsUtil.parseArtistData("", json, artist, context);
            // AssertionError is an Error, so the catch below does not swallow it and the test
            // fails.
            throw new AssertionError("parsed an error answer");
        } catch (RuntimeException expected) {
            // The failed parse must leave nothing in the artist cache for that id.
            assertTrue(SuperSp.getArtistCache("/g/none") == null);
        }
    }
}
