package pellara.musicplayer.onlinefloatingplayer.database.local.bean;

import pellara.musicplayer.onlinefloatingplayer.module.MusicBean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

/**
 * One video saved in one folder (mFolderId is Folder's ID); the same video may sit in several
 * folders, so the row has its own key.
 */
@Entity
public class VideoCache {
    @Id(autoincrement = true)
    private Long id;
    private String mFolderId;
    private String mVideoId;
    private String mTitle;
    private String mThumbnails;
    private String mChannelTitle;
    private String mDuration;
    private String mViewCount;

    /** Copies the video's fields; the folder id is set by the caller. */
    @Keep
    public VideoCache(MusicBean musicBean) {
        this.mVideoId = musicBean.getVideoId();
        this.mTitle = musicBean.getTitle();
        this.mThumbnails = musicBean.getThumbnails();
        this.mChannelTitle = musicBean.getChannelTitle();
        this.mDuration = musicBean.getDuration();
        this.mViewCount = musicBean.getViewCount();
    }

    @Generated
    public VideoCache(Long id, String mFolderId, String mVideoId, String mTitle, String mThumbnails, String mChannelTitle, String mDuration, String mViewCount) {
        this.id = id;
        this.mFolderId = mFolderId;
        this.mVideoId = mVideoId;
        this.mTitle = mTitle;
        this.mThumbnails = mThumbnails;
        this.mChannelTitle = mChannelTitle;
        this.mDuration = mDuration;
        this.mViewCount = mViewCount;
    }

    @Generated
    public VideoCache() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMFolderId() {
        return this.mFolderId;
    }

    public void setMFolderId(String mFolderId) {
        this.mFolderId = mFolderId;
    }

    public String getMVideoId() {
        return this.mVideoId;
    }

    public void setMVideoId(String mVideoId) {
        this.mVideoId = mVideoId;
    }

    public String getMTitle() {
        return this.mTitle;
    }

    public void setMTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getMThumbnails() {
        return this.mThumbnails;
    }

    public void setMThumbnails(String mThumbnails) {
        this.mThumbnails = mThumbnails;
    }

    public String getMChannelTitle() {
        return this.mChannelTitle;
    }

    public void setMChannelTitle(String mChannelTitle) {
        this.mChannelTitle = mChannelTitle;
    }

    public String getMDuration() {
        return this.mDuration;
    }

    public void setMDuration(String mDuration) {
        this.mDuration = mDuration;
    }

    public String getMViewCount() {
        return this.mViewCount;
    }

    public void setMViewCount(String mViewCount) {
        this.mViewCount = mViewCount;
    }
}
