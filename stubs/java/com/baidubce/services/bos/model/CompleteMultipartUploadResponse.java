// Stand-in for the Baidu BOS SDK's model class (no registry serves the Android SDK).
package com.baidubce.services.bos.model;

public class CompleteMultipartUploadResponse {
    private final String bucketName;
    private final String key;
    private final String eTag;

    public CompleteMultipartUploadResponse(String bucketName, String key, String eTag) {
        this.bucketName = bucketName;
        this.key = key;
        this.eTag = eTag;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getKey() {
        return key;
    }

    public String getETag() {
        return eTag;
    }
}
