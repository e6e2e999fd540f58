/*
 * Formats raw numbers for display: meters as metric or imperial distance text, and milliseconds as
 * localized duration text rounded to whole minutes, in the language named by the app's lang_code
 * string resource.
 */
package com.eldalix.android.geotagphotospro.helper;

import android.content.Context;

import com.eldalix.android.geotagphotospro.R;

import java.text.DecimalFormat;
import java.util.Locale;

import net.time4j.ClockUnit;
import net.time4j.Duration;
import net.time4j.PrettyTime;
import net.time4j.format.TextWidth;

public class ConvertUtils {
    private static final int UNIT_KILOMETER = 0;
    private static final int UNIT_MILE = 1;

    public static final double CONVERT_METER_TO_MILE = 0.000621371192;
    public static final double CONVERT_METER_TO_YARD = 1.0936133;


    /**
     * Unit selector 0 means metric and 1 means imperial; any other value throws
     * UnsupportedOperationException.
     */
    public static String formatDistance(double distance, Context applicationContext, int unitType) {
        final String output;

        switch (unitType) {
            case UNIT_KILOMETER:
                // Examples: 523.7 gives "524 m", 1500 gives "1.5 km" because "#.##" drops trailing
                // zeros, and 123456 gives "123 km" with no decimals.
                if (distance < 1000) {
                    output = new DecimalFormat("#").format(distance) + " m";
                } else if (distance < 100_000){
                    output = new DecimalFormat("#.##").format(distance / 1_000) + " km";
                } else {
                    output = new DecimalFormat("#").format(distance / 1_000) + " km";
                }
                break;
            case UNIT_MILE:
                final DecimalFormat decimalFormat = new DecimalFormat("#.##");
                final double yards = distance * CONVERT_METER_TO_YARD;
                final double miles = distance * CONVERT_METER_TO_MILE;
                // Yards
                if (yards < 1760) {
                    output = String.valueOf((long) yards) + " yd";
                }
                // Miles
                else {
                    output = decimalFormat.format(miles) + " mi";
                }
                break;
            default:
                throw new UnsupportedOperationException();
        }

        return output;
    }

    public static String formatDurationToStringMinutes(final Context context, final long durationInMillis) {
        final Duration clockDuration = Duration.of(durationInMillis, ClockUnit.MILLIS);
        // Normalizes the raw milliseconds into hours, minutes and seconds, then rounds to whole
        // minutes, so 5,400,000 ms becomes 1 hour 30 minutes.
        final Duration smallerDuration = clockDuration.with(Duration.STD_CLOCK_PERIOD).with(ClockUnit.MINUTES.rounded());

        // withEmptyUnit makes a zero-length duration print in minutes instead of as an empty
        // string.
        return PrettyTime.of(getCurrentLocaleForApp(context)).withEmptyUnit(ClockUnit.MINUTES).print(smallerDuration, TextWidth.NARROW);
    }

    private static Locale getCurrentLocaleForApp(Context context) {
        final String lang = context.getString(R.string.lang_code);
        return new Locale(lang);
    }
}
