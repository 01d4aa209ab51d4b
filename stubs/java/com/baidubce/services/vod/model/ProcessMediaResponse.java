// Stand-in for the Baidu VOD SDK's model class (no registry serves the Android SDK).
package com.baidubce.services.vod.model;

public class ProcessMediaResponse {
    private final String mediaId;

    public ProcessMediaResponse(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }
}
