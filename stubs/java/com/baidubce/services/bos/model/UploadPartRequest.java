// Stand-in for the Baidu BOS SDK's model class (no registry serves the Android SDK): one part of a
// multipart upload, read from inputStream (partSize bytes).
package com.baidubce.services.bos.model;

import java.io.InputStream;

public class UploadPartRequest {
    private String bucketName;
    private String key;
    private String uploadId;
    private int partNumber;
    private long partSize;
    private InputStream inputStream;

    public UploadPartRequest withBucketName(String bucketName) {
        this.bucketName = bucketName;
        return this;
    }

    public UploadPartRequest withKey(String key) {
        this.key = key;
        return this;
    }

    public UploadPartRequest withUploadId(String uploadId) {
        this.uploadId = uploadId;
        return this;
    }

    public UploadPartRequest withPartNumber(int partNumber) {
        this.partNumber = partNumber;
        return this;
    }

    public UploadPartRequest withPartSize(long partSize) {
        this.partSize = partSize;
        return this;
    }

    public UploadPartRequest withInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
        return this;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getKey() {
        return key;
    }

    public String getUploadId() {
        return uploadId;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public long getPartSize() {
        return partSize;
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
