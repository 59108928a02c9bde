package pellara.musicplayer.onlinefloatingplayer.util;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads Google's search suggestion answers.
 */
public class SearchUtil {

    /**
     * The suggestions of a JSONP answer such as
     * {@code window.google.ac.h(["lo",[["love",0],["lofi",0]],{}])}; empty when it cannot be read.
     */
    public static List<String> getSearchResultList(String body) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray suggestions = new JSONArray(body.substring(body.indexOf('(') + 1, body.lastIndexOf(')')))
                    .getJSONArray(1);
            for (int i = 0; i < suggestions.length(); i++) {
                list.add(suggestions.getJSONArray(i).getString(0));
            }
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
        }
        return list;
    }
}
