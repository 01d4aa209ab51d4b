package com.prilatia.qianke.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The server keeps times in Beijing time ("Asia/Shanghai"); these convert them to and from the
 * device's time zone.
 */
public class TimeUtils {
    private static final String SERVER_ZONE = "Asia/Shanghai";

    /** The device's time zone id, e.g. "Europe/Berlin". */
    public static String getLocalTimeId() {
        return TimeZone.getDefault().getID();
    }

    /**
     * A server time "yyyy-MM-dd HH:mm:ss" (Beijing) shown in the zone toId, as
     * "yyyy-MM-dd HH:mm". Unreadable text is returned unchanged.
     */
    public static String timeConvert(String time, String toId) {
        Date date = parse(time, SERVER_ZONE);
        return date == null ? time : format("yyyy-MM-dd HH:mm", toId, date);
    }

    /**
     * A time "yyyy-MM-dd HH:mm:ss" read in the zone fromId, written in the zone toId as
     * "yyyy-MM-dd HH:mm:ss". Unreadable text is returned unchanged.
     */
    public static String timeConverttobeijing(String time, String fromId, String toId) {
        Date date = parse(time, fromId);
        return date == null ? time : format("yyyy-MM-dd HH:mm:ss", toId, date);
    }

    /** Reads "yyyy-MM-dd HH:mm:ss", or "yyyy-MM-dd HH:mm" without seconds; null when neither fits. */
    private static Date parse(String time, String zoneId) {
        if (time == null) {
            return null;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone(zoneId));
            try {
                return format.parse(time.trim());
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    private static String format(String pattern, String zoneId, Date date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(zoneId));
        return format.format(date);
    }
}
