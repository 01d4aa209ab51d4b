// Stand-in for the Zoom meeting SDK, which no registry serves: options handed to a join or start.
package us.zoom.sdk;

public class MeetingOptions {
    /** Bit mask of meeting views to hide. */
    public int meeting_views_options;
}
