/*
 * Checks that FirestoreUtil.checkFireStoreConfig reads the Data API key from the config document
 * under StandInData.dir and stores it. YConfig then places that key in the "key" entry of its
 * video request options. When the folder is empty, no key is stored and the entry is empty.
 */
package pellara.musicplayer.onlinefloatingplayer.database.cloudstore.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.StandInData;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;

import pellara.musicplayer.onlinefloatingplayer.retrofit.YConfig;

/**
 * The Data API key travels from the Firestore config document through SuperPrefs to YConfig.
 */
@RunWith(RobolectricTestRunner.class)
public class FirestoreUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * StandInData.dir is read when the test object is built, so restore can put the shared static
     * field back after a test changes it.
     */
    private final File data = StandInData.dir;

    @After
    public void restore() {
        StandInData.dir = data;
    }

    /**
     * Idling after the check delivers the asynchronous config result. The options are then built
     * for one video id, and only the key entry is returned.
     */
    private static String sentKey() {
        FirestoreUtil.checkFireStoreConfig();
        shadowOf(Looper.getMainLooper()).idle();
        return YConfig.getVideoOptionMap(Collections.singletonList("O8rc8FNCHcU")).get("key");
    }

    @Test
    public void storedKeyIsTheOneYConfigSends() {
        assertEquals("standin-data-api-key-0001", sentKey());
    }

    @Test
    public void missingConfigDocumentStoresNoKey() {
        // The TemporaryFolder root starts empty, so no config document can be found there.
        StandInData.dir = tmp.getRoot();
        assertEquals("", sentKey());
    }
}
