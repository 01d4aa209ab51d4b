// Stand-in for the Baidu BOS (object storage) client, which no registry serves: a small working
// replacement that keeps objects on this machine (see BosStorage) instead of the cloud. Multipart
// uploads are real: parts are stored with their MD5 as ETag, checked and joined on completion.
package com.baidubce.services.bos;

import com.baidubce.BceClientException;
import com.baidubce.services.bos.model.AbortMultipartUploadRequest;
import com.baidubce.services.bos.model.CompleteMultipartUploadRequest;
import com.baidubce.services.bos.model.CompleteMultipartUploadResponse;
import com.baidubce.services.bos.model.InitiateMultipartUploadResponse;
import com.baidubce.services.bos.model.PartETag;
import com.baidubce.services.bos.model.UploadPartRequest;
import com.baidubce.services.bos.model.UploadPartResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestInputStream;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In this stub, objects and pending uploads live only on this machine: files go under
 * BosStorage.root() and upload ids go in the static UPLOADS map. An upload id is therefore known
 * only to the process that began it, unlike BOS, where the service keeps pending uploads.
 * Credentials are only checked for being non-empty, never signed or verified against an account as
 * the service does.
 */
public class BosClient {
    /** uploadId -> {bucket, key} of the uploads begun and not yet completed or aborted. */
    private static final Map<String, String[]> UPLOADS = new ConcurrentHashMap<>();

    private final BosClientConfiguration config;

    public BosClient(BosClientConfiguration config) {
        this.config = config;
    }

    public InitiateMultipartUploadResponse initiateMultipartUpload(String bucketName, String key) {
        config.checkCredentials();
        BosStorage.objectFile(bucketName, key);
        String uploadId = UUID.randomUUID().toString().replace("-", "");
        if (!partsDir(uploadId).mkdirs()) {
            throw new BceClientException("Cannot store upload " + uploadId);
        }
        UPLOADS.put(uploadId, new String[]{bucketName, key});
        return new InitiateMultipartUploadResponse(bucketName, key, uploadId);
    }

    public UploadPartResponse uploadPart(UploadPartRequest request) {
        config.checkCredentials();
        checkUpload(request.getUploadId(), request.getBucketName(), request.getKey());
        if (request.getPartNumber() < 1 || request.getPartNumber() > 10000) {
            throw new BceClientException("Part number must be 1..10000");
        }
        File part = new File(partsDir(request.getUploadId()), String.valueOf(request.getPartNumber()));
        MessageDigest md5 = md5();
        long left = request.getPartSize();
        try (InputStream in = request.getInputStream();
             OutputStream out = new DigestOutputStream(new FileOutputStream(part), md5)) {
            byte[] buf = new byte[64 * 1024];
            while (left > 0) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                if (n < 0) {
                    break;
                }
                out.write(buf, 0, n);
                left -= n;
            }
        } catch (IOException e) {
            throw new BceClientException("Upload of part " + request.getPartNumber() + " failed", e);
        }
        if (left > 0) {
            part.delete();
            throw new BceClientException("Part " + request.getPartNumber() + " is shorter than its size");
        }
        return new UploadPartResponse(new PartETag(request.getPartNumber(), hex(md5.digest())));
    }

    public CompleteMultipartUploadResponse completeMultipartUpload(CompleteMultipartUploadRequest request) {
        config.checkCredentials();
        String uploadId = request.getUploadId();
        checkUpload(uploadId, request.getBucketName(), request.getKey());
        if (request.getPartETags() == null || request.getPartETags().isEmpty()) {
            throw new BceClientException("No parts to complete");
        }
        File target = BosStorage.objectFile(request.getBucketName(), request.getKey());
        target.getParentFile().mkdirs();
        File tmp = new File(target.getParentFile(), "." + target.getName() + "." + uploadId);
        MessageDigest whole = md5();
        int last = 0;
        try (OutputStream out = new DigestOutputStream(new FileOutputStream(tmp), whole)) {
            for (PartETag tag : request.getPartETags()) {
                if (tag.getPartNumber() <= last) {
                    throw new BceClientException("Parts must be listed in ascending order");
                }
                last = tag.getPartNumber();
                File part = new File(partsDir(uploadId), String.valueOf(tag.getPartNumber()));
                if (!part.isFile()) {
                    throw new BceClientException("Part " + tag.getPartNumber() + " was not uploaded");
                }
                MessageDigest md5 = md5();
                try (InputStream in = new DigestInputStream(new FileInputStream(part), md5)) {
                    byte[] buf = new byte[64 * 1024];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
                if (!hex(md5.digest()).equals(tag.getETag())) {
                    throw new BceClientException("ETag of part " + tag.getPartNumber() + " does not match");
                }
            }
        } catch (IOException e) {
            tmp.delete();
            throw new BceClientException("Completing upload " + uploadId + " failed", e);
        } catch (BceClientException e) {
            tmp.delete();
            throw e;
        }
        if (target.exists() && !target.delete() || !tmp.renameTo(target)) {
            tmp.delete();
            throw new BceClientException("Cannot store " + target);
        }
        deleteUpload(uploadId);
        return new CompleteMultipartUploadResponse(request.getBucketName(), request.getKey(), hex(whole.digest()));
    }

    public void abortMultipartUpload(AbortMultipartUploadRequest request) {
        config.checkCredentials();
        checkUpload(request.getUploadId(), request.getBucketName(), request.getKey());
        deleteUpload(request.getUploadId());
    }

    /**
     * This stub only looks for a local file under BosStorage.root(), unlike the real client, which
     * asks the service. Objects stored in the cloud or by another machine are never seen here.
     */
    public boolean doesObjectExist(String bucketName, String key) {
        config.checkCredentials();
        return BosStorage.objectFile(bucketName, key).isFile();
    }

    private static void checkUpload(String uploadId, String bucketName, String key) {
        String[] upload = uploadId == null ? null : UPLOADS.get(uploadId);
        if (upload == null || !upload[0].equals(bucketName) || !upload[1].equals(key)) {
            throw new BceClientException("NoSuchUpload: " + uploadId);
        }
    }

    private static void deleteUpload(String uploadId) {
        UPLOADS.remove(uploadId);
        File dir = partsDir(uploadId);
        File[] parts = dir.listFiles();
        if (parts != null) {
            for (File part : parts) {
                part.delete();
            }
        }
        dir.delete();
    }

    private static File partsDir(String uploadId) {
        return new File(new File(BosStorage.root(), ".multipart"), uploadId);
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
