// Stand-in for the Zoom meeting SDK, which no registry serves: told of each meeting status change.
package us.zoom.sdk;

public interface MeetingServiceListener {
    void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode);
}
