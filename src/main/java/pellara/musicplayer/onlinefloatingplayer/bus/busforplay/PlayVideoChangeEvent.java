/*
 * Wraps the one MusicBean given to the constructor and returns it from getVideo; the field has no
 * setter but is visible package-wide.
 */
package pellara.musicplayer.onlinefloatingplayer.bus.busforplay;

import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;

//解耦 当视频播放切换后 发送当前播放视频 的事件
public class PlayVideoChangeEvent {
    MusicBean mVideo;

    public PlayVideoChangeEvent(MusicBean video) {
        this.mVideo = video;
    }

    public MusicBean getVideo() {
        return mVideo;
    }
}
