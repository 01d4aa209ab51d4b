// Stand-in for the Zoom meeting SDK, which no registry serves: the listener ZoomSDK.initialize
// reports its result to.
package us.zoom.sdk;

public interface ZoomSDKInitializeListener {
    /** errorCode 0 means success. */
    void onZoomSDKInitializeResult(int errorCode, int internalErrorCode);

    void onZoomAuthIdentityExpired();
}
