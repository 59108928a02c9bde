/*
 * Holds three configuration values with getters only; nothing in this class assigns them, so they
 * stay false, 0 and false unless set from outside.
 */
package pellara.musicplayer.onlinefloatingplayer.config;

public class ConfigBean {
    private boolean real_content;
    private int download_delay_time;
    private boolean download_enable;

    public boolean isReal_content() {
        return real_content;
    }

    public int getDownload_delay_time() {
        return download_delay_time;
    }

    public boolean isDownload_enable() {
        return download_enable;
    }
}
