// Stand-in for the NewPipe extractor's Request (org.schabi.newpipe.extractor.downloader).
package org.schabi.newpipe.extractor.downloader;

/** An HTTP request the extractor asks its Downloader to run. */
public class Request {
    private final String httpMethod;
    private final String url;

    public Request(String httpMethod, String url) {
        this.httpMethod = httpMethod;
        this.url = url;
    }

    public String httpMethod() {
        return httpMethod;
    }

    public String url() {
        return url;
    }
}
