// Stand-in for the NewPipe extractor's Response (org.schabi.newpipe.extractor.downloader).
package org.schabi.newpipe.extractor.downloader;

/** What a Downloader answered: status code, body text and the URL finally reached. */
public class Response {
    private final int responseCode;
    private final String responseBody;
    private final String latestUrl;

    public Response(int responseCode, String responseBody, String latestUrl) {
        this.responseCode = responseCode;
        this.responseBody = responseBody;
        this.latestUrl = latestUrl;
    }

    public int responseCode() {
        return responseCode;
    }

    public String responseBody() {
        return responseBody;
    }

    public String latestUrl() {
        return latestUrl;
    }
}
