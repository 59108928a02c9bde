// Stand-in for the NewPipe extractor library (org.schabi.newpipe.extractor): only the members the
// app's download code calls, written from those callers.
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;

/**
 * Process-wide extractor settings: the Downloader every page read goes through and the preferred
 * language it asks for (the content country changes nothing in the stand-in).
 */
public class NewPipe {
    private static Downloader downloader;
    private static Localization preferredLocalization;

    public static void init(Downloader d, Localization localization, ContentCountry contentCountry) {
        downloader = d;
        preferredLocalization = localization;
    }

    public static Downloader getDownloader() {
        return downloader;
    }

    public static Localization getPreferredLocalization() {
        return preferredLocalization;
    }
}
