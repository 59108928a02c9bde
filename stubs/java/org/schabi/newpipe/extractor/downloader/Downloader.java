// Stand-in for the NewPipe extractor's Downloader (org.schabi.newpipe.extractor.downloader):
// the app implements execute; the extractor reads pages through it.
package org.schabi.newpipe.extractor.downloader;

import java.io.IOException;

/** Performs the HTTP requests of the extractor. */
public abstract class Downloader {

    /** GET of {@code url}. */
    public Response get(String url) throws IOException {
        return execute(new Request("GET", url));
    }

    public abstract Response execute(Request request) throws IOException;
}
