package pellara.musicplayer.onlinefloatingplayer.download.util;

import android.content.Context;

import org.schabi.newpipe.extractor.localization.ContentCountry;

import java.util.Locale;

/** The extractor's language and content country, taken from the device's locale. */
public class Localization {

    public static org.schabi.newpipe.extractor.localization.Localization getPreferredLocalization(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return new org.schabi.newpipe.extractor.localization.Localization(locale.getLanguage(), locale.getCountry());
    }

    /** The locale's country, or US when the locale names none. */
    public static ContentCountry getPreferredContentCountry(Context context) {
        String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        return new ContentCountry(country.isEmpty() ? "US" : country);
    }

    /** Nothing to prepare: the stand-in extractor formats no dates or counts. */
    public static void init() {
    }
}
