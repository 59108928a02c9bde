/*
 * Checks CountryUtil's fallback to a global chart code and its name lookup.
 */
package pellara.musicplayer.onlinefloatingplayer.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryUtilTest {

    @Test
    public void chartCodeIsTheCountryOrGlobal() {
        // jp keeps its own code while cn falls back to global.
        assertEquals("jp", CountryUtil.getCountryCode("jp"));
        assertEquals("global", CountryUtil.getCountryCode("cn"));
    }

    @Test
    public void nameOfCodeInEitherCase() {
        // Lookup ignores case, and the global code gets an empty name rather than null.
        assertEquals("United Kingdom", CountryUtil.getCountryNameByCode("gb"));
        assertEquals("Japan", CountryUtil.getCountryNameByCode("JP"));
        assertEquals("", CountryUtil.getCountryNameByCode("GLOBAL"));
    }
}
