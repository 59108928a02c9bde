/*
 * Process-wide static slot for one TopCountry: each set replaces the previous value, and get
 * returns null until the first set.
 */
package pellara.musicplayer.onlinefloatingplayer.data;

import pellara.musicplayer.onlinefloatingplayer.module.TopCountry;

public class DataModule {
    private static TopCountry sTopCountry;

    public static TopCountry getTopCountry() {
        return sTopCountry;
    }

    public static void setTopCountry(TopCountry topCountry) {
        sTopCountry = topCountry;
    }
}
