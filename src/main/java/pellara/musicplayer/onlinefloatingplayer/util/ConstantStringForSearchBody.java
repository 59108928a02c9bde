package pellara.musicplayer.onlinefloatingplayer.util;

/**
 * Request bodies of youtubei/v1/search.
 */
public class ConstantStringForSearchBody {

    /**
     * The JSON body that asks for the search page a continuation token names.
     */
    public static String getVideoSearchBody(String continuationToken) {
        return "{\"context\":{\"client\":{\"clientName\":\"WEB\",\"clientVersion\":\"2.20200214.04.00\",\"hl\":\"en\",\"gl\":\"US\"}},"
                + "\"continuation\":\"" + continuationToken + "\"}";
    }
}
