/*
 * Runs DownloadUtil.startDownload against the server, with RxJava's io scheduler replaced by
 * trampoline, so the work runs on the test thread and only main-looper posts are left to idle. It
 * checks the saved file's header, its size and the toast. It checks that a folder saved in
 * DownloadSetting becomes the target and that DownloadActivity lists the file. It checks that an
 * unknown video id toasts a failure and writes nothing.
 */
package pellara.musicplayer.onlinefloatingplayer.download.custom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;
import pellara.musicplayer.onlinefloatingplayer.net.NetConfig;
import stubs.server.StandInServer;

/** Song downloads through the extractor stand-in from the stand-in server, and their screens. */
@RunWith(RobolectricTestRunner.class)
public class DownloadUtilTest {
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        NetConfig.HOST = server.baseUrl();
        // trampoline runs each scheduled task right away on the current thread, so the download is
        // finished before the looper is idled.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Resetting the plugins keeps the trampoline handler from leaking into other tests.
        RxJavaPlugins.reset();
        NetConfig.HOST = null;
        server.stop();
    }

    @Test
    public void startDownloadSavesTheSongsAudio() throws Exception {
        DownloadUtil.startDownload(context, song("O8rc8FNCHcU"));
        // Idling delivers what the download posted back to the main thread, such as the toast.
        shadowOf(Looper.getMainLooper()).idle();

        // The file name comes from the song title returned for this id, not from the bean's title,
        // which was set to the id.
        File file = new File(NewPipeSettings.getDownloadFolder(context), "Paper Lanterns.wav");
        byte[] bytes = Files.readAllBytes(file.toPath());
        // RIFF is the first four bytes of a WAV container. 44 is the size of a canonical WAV
        // header, so 8000 bytes of audio follow it.
        assertArrayEquals("RIFF".getBytes("US-ASCII"), Arrays.copyOf(bytes, 4));
        assertEquals(44 + 8000, bytes.length);
        assertEquals("Saved Paper Lanterns.wav", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadGoesToTheSetFolderAndIsListed() {
        File folder = new File(context.getFilesDir(), "songs");
        DownloadSetting setting = Robolectric.buildActivity(DownloadSetting.class).setup().get();
        ((EditText) setting.findViewById(R.id.download_folder_path)).setText(folder.getPath());
        setting.findViewById(R.id.download_folder_save).performClick();

        DownloadUtil.startDownload(context, song("O8rc8FNCHcU"));
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = Robolectric.buildActivity(DownloadActivity.class).setup().get().findViewById(R.id.download_list);
        // A DownloadActivity built after the download lists exactly the one saved file, by name.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Paper Lanterns.wav", list.getAdapter().getItem(0));
        assertTrue(new File(folder, "Paper Lanterns.wav").isFile());
    }

    @Test
    public void unknownSongFailsAndSavesNothing() {
        File folder = NewPipeSettings.getDownloadFolder(context);
        DownloadUtil.startDownload(context, song("notInCatalog"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        // This passes when the folder is missing or empty.
        assertFalse(folder.exists() && folder.list().length > 0);
    }

    private static MusicBean song(String videoId) {
        MusicBean bean = new MusicBean();
        bean.setVideoId(videoId);
        bean.setTitle(videoId);
        return bean;
    }
}
