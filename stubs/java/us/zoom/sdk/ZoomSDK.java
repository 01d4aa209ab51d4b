// Stand-in for the Zoom meeting SDK, which no registry serves. The meeting service is not
// rebuilt: initialize always succeeds, and MeetingService only records the meetings asked for.
package us.zoom.sdk;

import android.content.Context;

public class ZoomSDK {
    private static final ZoomSDK INSTANCE = new ZoomSDK();
    private final MeetingService meetingService = new MeetingService();
    private boolean initialized;

    public static ZoomSDK getInstance() {
        return INSTANCE;
    }

    /** Accepts any key and reports success to the listener at once. */
    public void initialize(Context context, String appKey, String appSecret, String webDomain,
                           ZoomSDKInitializeListener listener) {
        initialized = true;
        if (listener != null) {
            listener.onZoomSDKInitializeResult(0, 0);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Null until initialize has run, as the callers check. */
    public MeetingService getMeetingService() {
        return initialized ? meetingService : null;
    }
}
