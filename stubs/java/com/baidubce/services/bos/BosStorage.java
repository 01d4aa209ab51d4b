// Part of the Baidu BOS stand-in (no registry serves the Android SDK): where the replacement keeps
// its objects, java.io.tmpdir/qianke-bos/BUCKET/KEY, shared by BosClient and VodClient.
package com.baidubce.services.bos;

import com.baidubce.BceClientException;

import java.io.File;

public final class BosStorage {
    private BosStorage() {
    }

    public static File root() {
        return new File(System.getProperty("java.io.tmpdir"), "qianke-bos");
    }

    /** The file an object is kept in; names that would leave the bucket are refused. */
    public static File objectFile(String bucketName, String key) {
        if (bucketName == null || bucketName.isEmpty() || bucketName.contains("/") || bucketName.startsWith(".")) {
            throw new BceClientException("Invalid bucket name: " + bucketName);
        }
        if (key == null || key.isEmpty() || key.startsWith("/") || ("/" + key + "/").contains("/../")) {
            throw new BceClientException("Invalid object key: " + key);
        }
        return new File(new File(root(), bucketName), key);
    }
}
