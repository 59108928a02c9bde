// Stand-in for the NewPipe extractor's Localization (org.schabi.newpipe.extractor.localization).
package org.schabi.newpipe.extractor.localization;

/** A language code with an optional country code, e.g. "en" / "GB". */
public class Localization {
    private final String languageCode;
    private final String countryCode;

    public Localization(String languageCode, String countryCode) {
        this.languageCode = languageCode;
        this.countryCode = countryCode;
    }

    /** "en-GB", or "en" without a country. */
    public String getLocalizationCode() {
        return languageCode + (countryCode == null || countryCode.isEmpty() ? "" : "-" + countryCode);
    }
}
