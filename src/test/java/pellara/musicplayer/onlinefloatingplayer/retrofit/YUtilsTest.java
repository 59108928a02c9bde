/*
 * Pins how YUtils turns durations and view counts into display text, one example per case.
 */
package pellara.musicplayer.onlinefloatingplayer.retrofit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class YUtilsTest {

    @Test
    public void formatVideoDurationGivesClockText() {
        // Without hours the minutes are unpadded (3:34, 4:00), yet seconds alone give 00:15; with
        // hours, minutes and seconds take two digits (2:46:03), and absent parts count as zero.
        assertEquals("3:34", YUtils.formatVideoDuration("PT3M34S"));
        assertEquals("4:00", YUtils.formatVideoDuration("PT4M"));
        assertEquals("00:15", YUtils.formatVideoDuration("PT15S"));
        assertEquals("2:46:03", YUtils.formatVideoDuration("PT2H46M3S"));
        assertEquals("1:00:05", YUtils.formatVideoDuration("PT1H5S"));
        assertEquals("1:07:00", YUtils.formatVideoDuration("PT1H7M"));
        assertEquals("00:00", YUtils.formatVideoDuration(null));
        // A day part before "T" is dropped.
        assertEquals("2:03:04", YUtils.formatVideoDuration("P1DT2H3M4S"));
    }

    @Test
    public void formatVideoViewsShortensByThousands() {
        // Below 1,000 the count stays as is; 1,500 gives 1.5k, an even 1,000 drops the ".0", and
        // the minus sign is kept.
        assertEquals("999", YUtils.formatVideoViews(999));
        assertEquals("1k", YUtils.formatVideoViews(1_000));
        assertEquals("1.5k", YUtils.formatVideoViews(1_500));
        assertEquals("12k", YUtils.formatVideoViews(12_345));
        assertEquals("2.3M", YUtils.formatVideoViews(2_345_678));
        assertEquals("-1.5k", YUtils.formatVideoViews(-1_500));
    }
}
