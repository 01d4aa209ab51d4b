// Stand-in for the Zoom meeting SDK, which no registry serves: the states MeetingService passes
// through.
package us.zoom.sdk;

public enum MeetingStatus {
    MEETING_STATUS_IDLE,
    MEETING_STATUS_INMEETING,
    MEETING_STATUS_DISCONNECTING,
    MEETING_STATUS_FAILED
}
