// Stand-in for the Baidu VOD SDK's model class (no registry serves the Android SDK): a new media
// id and the BOS bucket and key its source file goes to.
package com.baidubce.services.vod.model;

public class GenerateMediaIdResponse {
    private final String mediaId;
    private final String sourceBucket;
    private final String sourceKey;
    private final String host;

    public GenerateMediaIdResponse(String mediaId, String sourceBucket, String sourceKey, String host) {
        this.mediaId = mediaId;
        this.sourceBucket = sourceBucket;
        this.sourceKey = sourceKey;
        this.host = host;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getSourceBucket() {
        return sourceBucket;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public String getHost() {
        return host;
    }
}
