/*
 * Finds the season of a calendar date from fixed start days in that date's own year, and picks an
 * icon resource for today's season. seasonOf checks spring, summer and fall in order, and winter
 * takes the rest.
 */
package de.belviria.ident.video.util;

import java.util.Calendar;

public class SeasonHelper {

    public static Season seasonOf(final Calendar date) {

        // Rebuilt from year, month and day through makeDate, like the four start days, so both
        // sides of each comparison are built the same way.
        final Calendar today = makeDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));

        final int currentYear = date.get(Calendar.YEAR);

        final Calendar startSpring = makeDate(currentYear, Calendar.MARCH, 20);
        final Calendar startSummer = makeDate(currentYear, Calendar.JUNE, 21);
        final Calendar startFall = makeDate(currentYear, Calendar.SEPTEMBER, 22);
        final Calendar startWinter = makeDate(currentYear, Calendar.DECEMBER, 21);

        // Each start day is inclusive: March 20 is SPRING, while March 19 falls through to WINTER.
        if (today.equals(startSpring) || (today.after(startSpring) && today.before(startSummer))) {
            return Season.SPRING;

        } else if (today.equals(startSummer) || (today.after(startSummer) && today.before(startFall))) {
            return Season.SUMMER;

        } else if (today.equals(startFall) || (today.after(startFall) && today.before(startWinter))) {
            return Season.FALL;

        } else {
            // Covers both ends of the year, from December 21 on and before March 20, so January 5
            // and December 25 are WINTER.
            return Season.WINTER;
        }
    }

    private static Calendar makeDate(final int year, final int month, final int day) {
        final Calendar target = Calendar.getInstance();
        // set(year, month, day) leaves the other fields of the fresh instance untouched, hence the
        // clears below.
        target.set(year, month, day);
        target.clear(Calendar.HOUR);
        target.clear(Calendar.MINUTE);
        target.clear(Calendar.SECOND);
        target.clear(Calendar.MILLISECOND);

        return target;
    }

    // Drawable resource id of the icon for the current season
    public static int seasonIconRes() {
        final Season season = seasonOf(Calendar.getInstance());
        switch (season) {
            case SPRING:
                return 2131230865;
            case SUMMER:
                return 2131230866;
            case FALL:
                return 2131230864;
            case WINTER:
                return 2131230867;
            // Java needs a return after a switch over an enum, so the default repeats the SUMMER
            // value.
            default:
                return 2131230866;
        }
    }


    public enum Season {
        SPRING,
        SUMMER,
        FALL,
        WINTER
    }
}
