// Stand-in for the Baidu BOS SDK's model class (no registry serves the Android SDK): a part number
// and the MD5 (hex) of that part's bytes.
package com.baidubce.services.bos.model;

public class PartETag {
    private final int partNumber;
    private final String eTag;

    public PartETag(int partNumber, String eTag) {
        this.partNumber = partNumber;
        this.eTag = eTag;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public String getETag() {
        return eTag;
    }
}
