/*
 * Starts MainActivity against a local StandInServer and checks the flag SuperSp keeps for whether
 * downloads work. setUp points NetConfig.HOST at the server, makes Rx io work run on the calling
 * thread and enables downloads so the activity runs its check. tearDown undoes each step, because
 * the host and the scheduler hook are static. One test reaches the server's catalog; the other
 * uses a path under the host that leaves the flag false.
 */
package pellara.musicplayer.onlinefloatingplayer.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import pellara.musicplayer.onlinefloatingplayer.net.NetConfig;
import pellara.musicplayer.onlinefloatingplayer.sp.SuperSp;
import stubs.server.StandInServer;

/** MainActivity's download probe: with downloads enabled it reads a catalog song's stream info. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityDownloadGateTest {
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        NetConfig.HOST = server.baseUrl();
        // trampoline runs io-scheduled work immediately on the current thread, so the request
        // finishes within setup() and idle().
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        context = RuntimeEnvironment.getApplication();
        SuperSp.setDownloadEnable(context, true);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        NetConfig.HOST = null;
        server.stop();
    }

    @Test
    public void probeMarksDownloadsWorking() {
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SuperSp.isDownloadWork(context));
    }

    @Test
    public void probeWithoutTheHostMarksDownloadsBroken() {
        // Set to true first, so the false read afterwards shows the check wrote it rather than
        // that it was never set.
        SuperSp.setDownloadWork(context, true);
        NetConfig.HOST = server.baseUrl() + "/gone";
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SuperSp.isDownloadWork(context));
    }
}
