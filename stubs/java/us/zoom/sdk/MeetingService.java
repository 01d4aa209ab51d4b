// Stand-in for the Zoom meeting SDK, which no registry serves. No meeting is really held: joining
// or starting records the meeting, moves the status to in-meeting and tells the listeners, and
// leaving moves it through disconnecting back to idle. lastMeeting() lets tests read the record, and the console shows it.
package us.zoom.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MeetingService {
    /** A meeting joined or started. userId, token and userType are set only for a start. */
    public static class Meeting {
        public final String number;
        public final String displayName;
        public final String password;
        public final String userId;
        public final String token;
        public final int userType;
        public final MeetingOptions options;
        public final boolean started;

        Meeting(String number, String displayName, String password, String userId, String token,
                int userType, MeetingOptions options, boolean started) {
            this.number = number;
            this.displayName = displayName;
            this.password = password;
            this.userId = userId;
            this.token = token;
            this.userType = userType;
            this.options = options;
            this.started = started;
        }
    }

    private static Meeting lastMeeting;
    private final List<MeetingServiceListener> listeners = new ArrayList<>();
    private MeetingStatus status = MeetingStatus.MEETING_STATUS_IDLE;
    private Meeting current;

    /** The meeting last joined or started, or null. */
    public static Meeting lastMeeting() {
        return lastMeeting;
    }

    public void addListener(MeetingServiceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MeetingServiceListener listener) {
        listeners.remove(listener);
    }

    /** Returns 0, the SDK's success code. */
    public int joinMeeting(Context context, String meetingNo, String displayName, String password,
                           MeetingOptions options) {
        enter(new Meeting(meetingNo, displayName, password, null, null, 0, options, false));
        return 0;
    }

    /** Starts meetingNo as the host userId. Returns 0, the SDK's success code. */
    public int startMeeting(Context context, String userId, String zoomToken, int userType,
                            String meetingNo, String displayName, MeetingOptions options) {
        enter(new Meeting(meetingNo, displayName, null, userId, zoomToken, userType, options, true));
        return 0;
    }

    public MeetingStatus getMeetingStatus() {
        return status;
    }

    /** The running meeting's number, or 0 when idle or when it is not numeric. */
    public long getCurrentRtcMeetingNumber() {
        if (current == null) {
            return 0;
        }
        try {
            return Long.parseLong(current.number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** There is no meeting screen to bring back. */
    public void returnToMeeting(Context context) {
    }

    /** Leaves (or, as host with end, ends) the running meeting. */
    public void leaveCurrentMeeting(boolean end) {
        if (current == null) {
            return;
        }
        current = null;
        setStatus(MeetingStatus.MEETING_STATUS_DISCONNECTING);
        setStatus(MeetingStatus.MEETING_STATUS_IDLE);
    }

    private void enter(Meeting meeting) {
        lastMeeting = meeting;
        current = meeting;
        // No meeting screen here: the start's console shows what was entered.
        System.out.println("(meeting " + meeting.number + (meeting.started ? " started by " + meeting.userId : " joined as " + meeting.displayName) + ")");
        setStatus(MeetingStatus.MEETING_STATUS_INMEETING);
    }

    private void setStatus(MeetingStatus newStatus) {
        status = newStatus;
        // A copy, since a listener may remove itself.
        for (MeetingServiceListener listener : new ArrayList<>(listeners)) {
            listener.onMeetingStatusChanged(newStatus, 0, 0);
        }
    }
}
