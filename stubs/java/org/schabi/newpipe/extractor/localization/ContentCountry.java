// Stand-in for the NewPipe extractor's ContentCountry (org.schabi.newpipe.extractor.localization).
package org.schabi.newpipe.extractor.localization;

/** The country whose content the extractor asks for. */
public class ContentCountry {
    private final String countryCode;

    public ContentCountry(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
