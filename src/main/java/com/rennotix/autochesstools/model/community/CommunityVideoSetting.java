/*
 * Three int limits with plain accessors and no checks. Because ints default to 0, a config without
 * this block reads as video posts closed, with zero duration and zero size.
 */
package com.rennotix.autochesstools.model.community;

/**
 * Community video limits from /api/config (communityVideoSettingResponse): 1 = video posts open, duration in seconds, file size in KB.
 */
public class CommunityVideoSetting implements java.io.Serializable {
    private int openCommunityVideo;
    private int videoDuration;
    /**
     * fileSize is in KB, so a 20 MB limit arrives as 20480; compare it with a file length in bytes
     * only after multiplying by 1024.
     */
    private int fileSize;

    public int getOpenCommunityVideo() {
        return openCommunityVideo;
    }

    public void setOpenCommunityVideo(int openCommunityVideo) {
        this.openCommunityVideo = openCommunityVideo;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }
}
