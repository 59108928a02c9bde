/*
 * An HTML error page in place of a suggestion reply must parse to an empty list, not throw.
 */
package pellara.musicplayer.onlinefloatingplayer.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchUtilTest {

    @Test
    public void unreadableAnswerGivesNoSuggestions() {
        assertTrue(SearchUtil.getSearchResultList("<html>error</html>").isEmpty());
    }
}
