package pellara.musicplayer.onlinefloatingplayer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import pellara.musicplayer.onlinefloatingplayer.data.DataModule;
import pellara.musicplayer.onlinefloatingplayer.module.ArtistBean;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.module.TopCountry;
import pellara.musicplayer.onlinefloatingplayer.net.NetConfig;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TopChartsUtilTest {
    private StandInServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws IOException {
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
        String body = "{\"context\":{\"client\":{\"clientName\":\"WEB_MUSIC_ANALYTICS\",\"clientVersion\":\"0.2\"}},\"browseId\":\""
                + browseId + "\",\"query\":\"" + query + "\"}";
        Request request = new Request.Builder()
                .url(NetConfig.url("https://charts.youtube.com/youtubei/v1/browse?alt=json&key=" + Base64Util.setDecrypt("any")))
                .header("Host", "charts.youtube.com")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    @Test
    public void chartHomeFillsTopCountryAndCache() throws IOException {
        String code = CountryUtil.getCountryCode("jp");
        String json = browse("FEmusic_analytics_charts_home",
                "chart_params_type=WEEK&perspective=CHART&flags=viral_video_chart&selected_chart=TRACKS&chart_params_id=weekly%3A0%3A0%3A" + code);
        List<ArtistBean> listened = new ArrayList<>();
        TopChartsUtil.parseTopChartsData(json, code, context, listened::addAll);

        TopCountry top = DataModule.getTopCountry();
        assertEquals("2024-06-06", top.getUpdate_time());
        // Ranked by this week's views in Japan.
        assertEquals("Blue Umbrella", top.getTop_songs_list().get(0).getTitle());
        assertEquals("Tokyo Night Train", top.getTop_songs_list().get(1).getTitle());
        assertEquals("1M", top.getTop_songs_list().get(0).getViewCount());
        assertEquals(6, top.getTop_mv_list().size());
        assertEquals("Tokyo Night Train", top.getTrending_mv_list().get(0).getTitle());
        assertEquals("Aiko Tanabe", listened.get(0).getTitle());
        assertEquals("1", listened.get(0).getCurrentRanks());
        assertEquals(top.getArtist_list(), listened);
        assertEquals("jp", SuperSp.getCacheCode());
        TopCountry cached = new Gson().fromJson(SuperSp.getTopCache(), TopCountry.class);
        assertEquals(top.getTop_songs_list().size(), cached.getTop_songs_list().size());
    }

    @Test
    public void artistAnswerGivesSongsAndCache() throws IOException {
        ArtistBean artist = new ArtistBean();
        artist.setId("/g/11saikotanab");
        artist.setTitle("Aiko Tanabe");
        String json = browse("FEmusic_analytics_insights_artist",
                "perspective=ARTIST&entity_params_entity=ARTIST&entity_params_id=" + artist.getId().replace("/", "%2F"));
        List<MusicBean> songs = TopChartsUtil.parseArtistData("", json, artist, context);

        assertEquals(3, songs.size());
        assertEquals("Sakura Station", songs.get(0).getTitle());
        assertEquals("1:05:36", songs.get(0).getDuration());
        assertEquals("Aiko Tanabe", songs.get(2).getChannelTitle());
        ArtistBean cached = new Gson().fromJson(SuperSp.getArtistCache(artist.getId()), ArtistBean.class);
        assertEquals("Blue Umbrella", cached.getMusicList().get(1).getTitle());
    }

    @Test
    public void unknownArtistThrows() throws IOException {
        ArtistBean artist = new ArtistBean();
        artist.setId("/g/none");
        String json = browse("FEmusic_analytics_insights_artist", "entity_params_id=%2Fg%2Fnone");
        try {
            TopChartsUtil.parseArtistData("", json, artist, context);
            throw new AssertionError("parsed an error answer");
        } catch (RuntimeException expected) {
            assertTrue(SuperSp.getArtistCache("/g/none") == null);
        }
    }
}
