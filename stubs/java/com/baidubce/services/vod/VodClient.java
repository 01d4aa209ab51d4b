// Stand-in for the Baidu VOD (video on demand) client, which no registry serves: a small working
// replacement on this machine. applyMedia gives out media ids ("mda-" + a counter) with the BOS
// bucket and key to upload to; processMedia checks that the source was uploaded there (see
// BosStorage) and publishes the media under its title. Transcoding is not rebuilt.
package com.baidubce.services.vod;

import com.baidubce.BceClientConfiguration;
import com.baidubce.BceClientException;
import com.baidubce.services.bos.BosStorage;
import com.baidubce.services.vod.model.GenerateMediaIdResponse;
import com.baidubce.services.vod.model.ProcessMediaRequest;
import com.baidubce.services.vod.model.ProcessMediaResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class VodClient {
    public static final String SOURCE_BUCKET = "vod-qianke-source";
    private static final AtomicLong COUNTER = new AtomicLong();
    /** mediaId -> {status, title, description}; status is UPLOADING until processed, then PUBLISHED. */
    private static final Map<String, String[]> MEDIA = new ConcurrentHashMap<>();

    private final BceClientConfiguration config;

    public VodClient(BceClientConfiguration config) {
        this.config = config;
    }

    /** Applies for a new media id and where to upload its source file. */
    public GenerateMediaIdResponse applyMedia() {
        config.checkCredentials();
        String mediaId = "mda-" + COUNTER.incrementAndGet();
        MEDIA.put(mediaId, new String[]{"UPLOADING", null, null});
        return new GenerateMediaIdResponse(mediaId, SOURCE_BUCKET, mediaId, SOURCE_BUCKET + ".bj.bcebos.com");
    }

    /** The media's status (UPLOADING, PUBLISHED), or null for an unknown id. */
    public static String mediaStatus(String mediaId) {
        String[] media = mediaId == null ? null : MEDIA.get(mediaId);
        return media == null ? null : media[0];
    }

    public ProcessMediaResponse processMedia(ProcessMediaRequest request) {
        config.checkCredentials();
        String mediaId = request.getMediaId();
        String[] media = mediaId == null ? null : MEDIA.get(mediaId);
        if (media == null) {
            throw new BceClientException("No such media: " + mediaId);
        }
        if (request.getTitle() == null || request.getTitle().isEmpty()) {
            throw new BceClientException("The media title is required");
        }
        if (!BosStorage.objectFile(SOURCE_BUCKET, mediaId).isFile()) {
            throw new BceClientException("The source of " + mediaId + " was not uploaded");
        }
        MEDIA.put(mediaId, new String[]{"PUBLISHED", request.getTitle(), request.getDescription()});
        return new ProcessMediaResponse(mediaId);
    }
}
