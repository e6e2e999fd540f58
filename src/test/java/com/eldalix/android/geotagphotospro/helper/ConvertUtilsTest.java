/*
 * Pins the strings ConvertUtils gives under Robolectric: distance unit 0 gives metres and
 * kilometres, unit 1 gives miles and yards, any other unit is refused, and durations come out as
 * whole minutes.
 */
package com.eldalix.android.geotagphotospro.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.eldalix.android.geotagphotospro.WearTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The distance and duration rules of the info page. */
@RunWith(WearTestRunner.class)
public class ConvertUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void formatsKilometresAndMetres() {
        assertEquals("850 m", ConvertUtils.formatDistance(850.4, context, 0));
        assertEquals("1.5 km", ConvertUtils.formatDistance(1500, context, 0));
        // 99,994 m is 99.994 km, shown with two decimals as 99.99, while 123,400 m on the next
        // line is shown in whole kilometres.
        assertEquals("99.99 km", ConvertUtils.formatDistance(99_994, context, 0));
        assertEquals("123 km", ConvertUtils.formatDistance(123_400, context, 0));
    }

    @Test
    public void formatsMilesAndYards() {
        assertEquals("10 yd", ConvertUtils.formatDistance(10, context, 1));
        // 2000 m divided by 1609.344 m a mile is 1.2427 mi, shown with two decimals.
        assertEquals("1.24 mi", ConvertUtils.formatDistance(2000, context, 1));
    }

    @Test
    public void refusesAnUnknownUnit() {
        assertThrows(UnsupportedOperationException.class, () -> ConvertUtils.formatDistance(10, context, 2));
    }

    @Test
    public void roundsDurationsToWholeMinutes() {
        // The duration is read as milliseconds: 100,000 is 1.67 minutes and rounds up to 2, and
        // 80,000 is 1.33 and rounds down to 1.
        assertEquals("2m", ConvertUtils.formatDurationToStringMinutes(context, 100_000));
        assertEquals("1m", ConvertUtils.formatDurationToStringMinutes(context, 80_000));
        assertEquals("0m", ConvertUtils.formatDurationToStringMinutes(context, 0));
    }
}
