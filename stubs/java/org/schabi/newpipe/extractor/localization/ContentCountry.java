// Stand-in for the NewPipe extractor's ContentCountry (org.schabi.newpipe.extractor.localization).
package org.schabi.newpipe.extractor.localization;

/** The country whose content the extractor asks for; the stand-in's pages do not vary by country. */
public class ContentCountry {
    public ContentCountry(String countryCode) {
    }
}
