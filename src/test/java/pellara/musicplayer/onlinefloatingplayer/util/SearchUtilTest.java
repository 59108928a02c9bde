package pellara.musicplayer.onlinefloatingplayer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import pellara.musicplayer.onlinefloatingplayer.net.NetConfig;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchUtilTest {

    @Test
    public void suggestionsForTypedPrefix() throws Exception {
        StandInServer server = StandInServer.start(0);
        NetConfig.HOST = server.baseUrl();
        CompletableFuture<String> body = new CompletableFuture<>();
        try {
            // As the search screen asks while the user types.
            Utils.sendOkHttpRequest(Constants.SEARCH_SUGGEST + "lo" + "&jsonp=window.google.ac.h", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    body.completeExceptionally(e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    body.complete(response.body().string());
                }
            });
            List<String> list = SearchUtil.getSearchResultList(body.get(10, TimeUnit.SECONDS));
            assertEquals(5, list.size());
            assertTrue(list.contains("lo fi morning"));
            assertTrue(list.contains("golden hour love"));
        } finally {
            NetConfig.HOST = null;
            server.stop();
        }
    }

    @Test
    public void unreadableAnswerGivesNoSuggestions() {
        assertTrue(SearchUtil.getSearchResultList("<html>error</html>").isEmpty());
    }
}
