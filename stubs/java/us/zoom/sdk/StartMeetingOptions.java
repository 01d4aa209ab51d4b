// Stand-in for the Zoom meeting SDK, which no registry serves: options for starting a meeting as
// host.
package us.zoom.sdk;

public class StartMeetingOptions extends MeetingOptions {
}
