// Stand-in for the Baidu VOD SDK's model class (no registry serves the Android SDK).
package com.baidubce.services.vod.model;

public class ProcessMediaRequest {
    private String mediaId;
    private String title;
    private String description;

    public ProcessMediaRequest withMediaId(String mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    public ProcessMediaRequest withTitle(String title) {
        this.title = title;
        return this;
    }

    public ProcessMediaRequest withDescription(String description) {
        this.description = description;
        return this;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
