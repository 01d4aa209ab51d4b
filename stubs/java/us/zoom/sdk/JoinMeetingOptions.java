// Stand-in for the Zoom meeting SDK, which no registry serves: options for joining a meeting.
package us.zoom.sdk;

public class JoinMeetingOptions extends MeetingOptions {
}
