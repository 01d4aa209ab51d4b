// Stand-in for the Baidu BOS SDK's model class (no registry serves the Android SDK).
package com.baidubce.services.bos.model;

public class UploadPartResponse {
    private final PartETag partETag;

    public UploadPartResponse(PartETag partETag) {
        this.partETag = partETag;
    }

    public PartETag getPartETag() {
        return partETag;
    }
}
