/*
 * Holds settings as three strings, a long and a boolean, read and written through getters and
 * setters. The no-argument constructor leaves the strings null, the long 0 and the boolean false.
 * The four-argument constructor sets every field except musicBean, which stays null until
 * setMusicBean is called.
 */
package pellara.musicplayer.onlinefloatingplayer.module;

public class MusicConfig {
    private String musicBean;
    private String country_list;
    private String hot_search_keys;
    /**
     * This class does not fix a unit or base for the number; callers decide what it means.
     */
    private long data_update_time;
    private boolean jsoup_running_ok;

    public MusicConfig() {
    }

    public String getMusicBean() {
        return musicBean;
    }

    public void setMusicBean(String musicBean) {
        this.musicBean = musicBean;
    }

    /**
     * musicBean is not a parameter here, so an object built this way returns null from
     * getMusicBean.
     */
    public MusicConfig(String country_list, String hot_search_keys, long data_update_time, boolean jsoup_running_ok) {
        this.country_list = country_list;
        this.hot_search_keys = hot_search_keys;
        this.data_update_time = data_update_time;
        this.jsoup_running_ok = jsoup_running_ok;
    }

    public String getCountry_list() {
        return country_list;
    }

    public void setCountry_list(String country_list) {
        this.country_list = country_list;
    }

    public String getHot_search_keys() {
        return hot_search_keys;
    }

    public void setHot_search_keys(String hot_search_keys) {
        this.hot_search_keys = hot_search_keys;
    }

    public long getData_update_time() {
        return data_update_time;
    }

    public void setData_update_time(long data_update_time) {
        this.data_update_time = data_update_time;
    }

    public boolean isJsoup_running_ok() {
        return jsoup_running_ok;
    }

    public void setJsoup_running_ok(boolean jsoup_running_ok) {
        this.jsoup_running_ok = jsoup_running_ok;
    }
}
