/*
 * Formats and parses dates with the shared patterns, building a new SimpleDateFormat on each call,
 * and renders a duration through a string resource. Parsing tries the longest pattern first and
 * accepts a pattern only when it consumes the whole trimmed text.
 */
package com.bravivo.lggs.utils;

import com.bravivo.lggs.AppContext;
import com.bravivo.lggs.R;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app and the server write them: "yyyy-MM-dd HH:mm:ss".
 */
public class DateFormatUtil {

    private static final String PATTERN_SECOND = "yyyy-MM-dd HH:mm:ss";
    private static final String PATTERN_MINUTE = "yyyy-MM-dd HH:mm";
    private static final String PATTERN_DAY = "yyyy-MM-dd";

    public static String getCurrentTimeStr() {
        return format(new Date(), PATTERN_SECOND);
    }

    public static String formatDateSecond(Date date) {
        return format(date, PATTERN_SECOND);
    }

    /**
     * Shorter display form without seconds.
     */
    public static String formatDateMinute(Date date) {
        return format(date, PATTERN_MINUTE);
    }

    public static Date parseStringToSecondS(String str) throws ParseException {
        return parse(str);
    }

    public static Date parseStringToDate(String str) throws ParseException {
        return parse(str);
    }

    /**
     * Time from start to end in days, hours and minutes.
     */
    public static String getContinueTime(Date start, Date end) {
        // A negative span counts as zero; 1 day 2 h 5 min is 1565 minutes, giving 1565/1440 = 1,
        // 26 % 24 = 2 and 1565 % 60 = 5 as the three format arguments.
        long minutes = Math.max(0, end.getTime() - start.getTime()) / 60000;
        return AppContext.getAppContext().getString(R.string.format_continue_time,
                minutes / (24 * 60), minutes / 60 % 24, minutes % 60);
    }

    private static String format(Date date, String pattern) {
        // A null date yields an empty string rather than throwing, and a fresh formatter per call
        // means no SimpleDateFormat, which is not thread-safe, is shared between threads.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Accepts "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" and "yyyy-MM-dd".
     */
    private static Date parse(String str) throws ParseException {
        if (str == null) {
            throw new ParseException("null", 0);
        }
        String text = str.trim();
        for (String pattern : new String[]{PATTERN_SECOND, PATTERN_MINUTE, PATTERN_DAY}) {
            ParsePosition position = new ParsePosition(0);
            Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(text, position);
            // Checking the end index rejects partial matches, such as a valid day followed by
            // extra characters, which the day pattern alone would otherwise accept.
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        throw new ParseException(str, 0);
    }
}
