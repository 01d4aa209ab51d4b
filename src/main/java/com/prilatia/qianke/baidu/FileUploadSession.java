/*
 * upload opens a multipart upload and reads the file once through a single FileInputStream. Each
 * part request gets a PartStream that ends after that part's size, so consecutive parts take
 * consecutive slices of the same stream. The ETags are collected in part order and sent with
 * completeMultipartUpload. An IOException or runtime failure after initiation aborts the upload on
 * the server, and the method returns false rather than throwing. The progress listener is called
 * on the uploading thread after each part.
 */
package com.prilatia.qianke.baidu;

import android.util.Log;

import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.model.AbortMultipartUploadRequest;
import com.baidubce.services.bos.model.CompleteMultipartUploadRequest;
import com.baidubce.services.bos.model.PartETag;
import com.baidubce.services.bos.model.UploadPartRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads one file to a BOS bucket and key in parts (a multipart upload), telling the progress in
 * percent after each part. Runs on the caller's thread.
 */
public class FileUploadSession {
    private static final String TAG = "FileUploadSession";
    /**
     * Parts are 1 MiB (1048576 bytes); the last part takes whatever remains.
     */
    private static final long PART_SIZE = 1024 * 1024;

    private final BosClient bosClient;
    private OnProgressLister onProgressLister;

    public interface OnProgressLister {
        void setOnProgressLister(int progress);
    }

    public FileUploadSession(BosClient bosClient) {
        this.bosClient = bosClient;
    }

    public void setOnProgressLister(OnProgressLister onProgressLister) {
        this.onProgressLister = onProgressLister;
    }

    /** True when the whole file is stored; on failure the parts sent so far are dropped. */
    public boolean upload(File file, String bucketName, String key) {
        // Nothing is sent, and the result is false, without a client or a regular file.
        if (bosClient == null || file == null || !file.isFile()) {
            return false;
        }
        String uploadId = null;
        try {
            uploadId = bosClient.initiateMultipartUpload(bucketName, key).getUploadId();
            long length = file.length();
            // Ceiling division with a minimum of one part. A 2500000-byte file gives (2500000 +
            // 1048575) / 1048576 = 3 parts of 1048576, 1048576 and 402848 bytes. An empty file
            // still gets one part of size 0.
            int parts = (int) Math.max(1, (length + PART_SIZE - 1) / PART_SIZE);
            List<PartETag> eTags = new ArrayList<>();
            try (InputStream in = new FileInputStream(file)) {
                for (int i = 0; i < parts; i++) {
                    // PART_SIZE is a long, so i * PART_SIZE is computed in long and offsets past 2
                    // GB do not overflow.
                    long size = Math.min(PART_SIZE, length - i * PART_SIZE);
                    UploadPartRequest request = new UploadPartRequest().withBucketName(bucketName).withKey(key)
                            .withUploadId(uploadId).withPartNumber(i + 1).withPartSize(size)
                            .withInputStream(new PartStream(in, size));
                    // Part numbers start at 1, and eTags keeps them in upload order.
                    eTags.add(bosClient.uploadPart(request).getPartETag());
                    // Progress counts parts, not bytes; with 3 parts the listener gets 33, 66 and
                    // 100.
                    progress((int) ((i + 1) * 100L / parts));
                }
            }
            bosClient.completeMultipartUpload(new CompleteMultipartUploadRequest(bucketName, key, uploadId, eTags));
            return true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "upload of " + file + " failed", e);
            // A null uploadId means initiation itself failed, so there is nothing to abort.
            if (uploadId != null) {
                try {
                    bosClient.abortMultipartUpload(new AbortMultipartUploadRequest(bucketName, key, uploadId));
                } catch (RuntimeException ignored) {
                    // the upload is dropped either way
                }
            }
            return false;
        }
    }

    private void progress(int percent) {
        if (onProgressLister != null) {
            onProgressLister.setOnProgressLister(percent);
        }
    }

    /** The next size bytes of the file; closing it leaves the file open for the next part. */
    private static class PartStream extends InputStream {
        private final InputStream in;
        /**
         * Bytes this part may still read. At 0, read returns -1, so the client sees end of stream
         * at the part boundary even though the file goes on.
         */
        private long left;

        PartStream(InputStream in, long size) {
            this.in = in;
            this.left = size;
        }

        @Override
        public int read() throws IOException {
            if (left <= 0) {
                return -1;
            }
            int b = in.read();
            if (b >= 0) {
                left--;
            }
            return b;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            if (left <= 0) {
                return -1;
            }
            // The request is capped at left, so one read never crosses into the next part's bytes.
            int n = in.read(b, off, (int) Math.min(len, left));
            if (n > 0) {
                left -= n;
            }
            return n;
        }

        /**
         * A no-op, so the shared file stream stays open for the next part; the try-with-resources
         * in upload closes it.
         */
        @Override
        public void close() {
        }
    }
}
