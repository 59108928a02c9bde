package pellara.musicplayer.onlinefloatingplayer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import pellara.musicplayer.onlinefloatingplayer.net.NetConfig;
import stubs.server.StandInServer;

/**
 * The search pages as SearchVideo requests and reads them: the first page, then the next pages by
 * continuation token.
 */
@RunWith(RobolectricTestRunner.class)
public class ConstantStringForSearchBodyTest {

    @Test
    public void firstPageThenContinuations() throws Exception {
        StandInServer server = StandInServer.start(0);
        NetConfig.HOST = server.baseUrl();
        try {
            OkHttpClient client = new OkHttpClient();
            String first = client.newCall(new Request.Builder()
                    .url(NetConfig.url("https://www.youtube.com/results?search_query=l+o&pbj=1")).build()).execute().body().string();
            JSONArray contents = new JSONArray(first).getJSONObject(1).getJSONObject("response").getJSONObject("contents")
                    .getJSONObject("twoColumnSearchResultsRenderer").getJSONObject("primaryContents")
                    .getJSONObject("sectionListRenderer").getJSONArray("contents");
            JSONArray items = contents.getJSONObject(0).getJSONObject("itemSectionRenderer").getJSONArray("contents");
            // 10 songs, then the 6 playlists whose text holds both words.
            assertEquals(16, items.length());
            assertEquals("Top Songs", items.getJSONObject(10).getJSONObject("playlistRenderer").getJSONObject("title").getString("simpleText"));
            JSONObject video = items.getJSONObject(0).getJSONObject("videoRenderer");
            assertEquals("City of Glass", video.getJSONObject("title").getJSONArray("runs").getJSONObject(0).getString("text"));
            assertEquals("4:16", video.getJSONObject("lengthText").getString("simpleText"));
            assertEquals("880,429,140 views", video.getJSONObject("viewCountText").getString("simpleText"));

            int[] sizes = new int[2];
            for (int page = 0; page < 2; page++) {
                String token = contents.getJSONObject(1).getJSONObject("continuationItemRenderer")
                        .getJSONObject("continuationEndpoint").getJSONObject("continuationCommand").getString("token");
                String next = client.newCall(new Request.Builder()
                        .url(NetConfig.url("https://www.youtube.com/youtubei/v1/search?key=" + StandInServer.API_KEY))
                        .post(RequestBody.create(MediaType.parse("application/json"), ConstantStringForSearchBody.getVideoSearchBody(token)))
                        .build()).execute().body().string();
                contents = new JSONObject(next).getJSONArray("onResponseReceivedCommands").getJSONObject(0)
                        .getJSONObject("appendContinuationItemsAction").getJSONArray("continuationItems");
                sizes[page] = contents.getJSONObject(0).getJSONObject("itemSectionRenderer").getJSONArray("contents").length();
            }
            // 21 songs hold both "l" and "o": pages of 10, 10 and 1, and the last has no token.
            assertEquals(10, sizes[0]);
            assertEquals(1, sizes[1]);
            assertFalse(contents.length() > 1);
        } finally {
            NetConfig.HOST = null;
            server.stop();
        }
    }
}
