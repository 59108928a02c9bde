package pellara.musicplayer.onlinefloatingplayer.util;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Country codes and names of the charts.
 */
public class CountryUtil {

    /**
     * Lower-case codes of the countries that have their own charts.
     */
    private static final List<String> CHART_COUNTRIES = Arrays.asList(
            "ar", "at", "au", "be", "bo", "br", "ca", "ch", "cl", "co", "cr", "cz", "de", "dk", "do",
            "ec", "ee", "eg", "es", "fi", "fr", "gb", "gt", "hn", "hu", "id", "il", "in", "is", "it",
            "jp", "ke", "kr", "lu", "mx", "ng", "ni", "nl", "no", "nz", "pa", "pe", "pl", "pt", "py",
            "ro", "rs", "ru", "sa", "se", "sv", "tr", "tz", "ua", "ug", "us", "uy", "za", "zw");

    /**
     * The chart code of a lower-case country code: the code itself when the country has charts,
     * otherwise "global".
     */
    public static String getCountryCode(String lowerCode) {
        return CHART_COUNTRIES.contains(lowerCode) ? lowerCode : "global";
    }

    /**
     * The English name of a country code in either case, e.g. "us" gives "United States"; "" for
     * a code that names no country (such as "global").
     */
    public static String getCountryNameByCode(String code) {
        String name = new Locale("", code).getDisplayCountry(Locale.ENGLISH);
        return name.equalsIgnoreCase(code) ? "" : name;
    }
}
