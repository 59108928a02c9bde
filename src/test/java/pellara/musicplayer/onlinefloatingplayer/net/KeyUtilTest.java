/*
 * Checks the order in which KeyUtil.getRandomKey picks its key. It uses the static NetConfig.LK
 * when that holds a value it accepts; otherwise the LocalKey string from the super_prefs
 * preferences, decoded from Base64 twice; otherwise it returns nothing. The @After resets LK
 * because the field is static and would carry into other tests.
 */
package pellara.musicplayer.onlinefloatingplayer.net;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** KeyUtil's choice between NetConfig.LK, the stored LocalKey and "". */
@RunWith(RobolectricTestRunner.class)
public class KeyUtilTest {

    @After
    public void resetLk() {
        NetConfig.LK = "";
    }

    @Test
    public void keyComesFromLkThenLocalKeyThenEmpty() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("", KeyUtil.getRandomKey(ctx));

        // A test value stored the way KeyUtil reads it: Base64 twice.
        String once = Base64.encodeToString("test-key".getBytes(), Base64.NO_WRAP);
        String twice = Base64.encodeToString(once.getBytes(), Base64.NO_WRAP);
        // commit() writes synchronously, so the read on the next line sees the stored value.
        ctx.getSharedPreferences("super_prefs", Context.MODE_PRIVATE).edit()
                .putString("LocalKey", twice).commit();
        assertEquals("test-key", KeyUtil.getRandomKey(ctx));

        // With LK set to x the stored key is still returned; with lk-key, LK itself is returned.
        NetConfig.LK = "x";
        assertEquals("test-key", KeyUtil.getRandomKey(ctx));
        NetConfig.LK = "lk-key";
        assertEquals("lk-key", KeyUtil.getRandomKey(ctx));
    }
}
