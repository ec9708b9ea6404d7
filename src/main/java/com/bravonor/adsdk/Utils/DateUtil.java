package com.bravonor.adsdk.Utils;

public class DateUtil {

    /**
     * True when at least the given number of minutes lies between the two times (in ms).
     */
    public static boolean isTimeDiffAtLeast(long lastShowTime, long now, int minutes) {
        return now - lastShowTime >= minutes * 60 * 1000L;
    }
}
