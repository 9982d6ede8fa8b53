package de.belviria.ident.video.ocr;

import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The dates of the self-assessment: shown in the user's format, sent and kept as ISO dates
 * (yyyy-MM-dd). Months are Calendar's, counted from 0.
 */
public class DateHelper {

    private final DateFormat displayFormat;
    private final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private DateHelper(DateFormat displayFormat) {
        this.displayFormat = displayFormat;
        this.isoFormat.setLenient(false);
    }

    public static DateHelper create(Context context) {
        return new DateHelper(android.text.format.DateFormat.getDateFormat(context));
    }

    public Calendar now() {
        return Calendar.getInstance();
    }

    /** An ISO date as kept by the form. */
    public Calendar parseDate(String isoDate) throws InvalidDateException {
        if (isoDate == null) {
            throw new InvalidDateException("no date");
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(isoFormat.parse(isoDate));
            return calendar;
        } catch (ParseException e) {
            throw new InvalidDateException(isoDate);
        }
    }

    /** The date as the user reads it. */
    public String formatDate(int year, int month, int dayOfMonth) throws InvalidDateException {
        return displayFormat.format(createCalendar(year, month, dayOfMonth).getTime());
    }

    public String formatIsoDate(Calendar calendar) {
        return isoFormat.format(calendar.getTime());
    }

    /** The day at midnight; a day or month the calendar doesn't have is refused. */
    public Calendar createCalendar(int year, int month, int dayOfMonth) throws InvalidDateException {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setLenient(false);
        calendar.set(year, month, dayOfMonth);
        try {
            calendar.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            throw new InvalidDateException(year + "-" + (month + 1) + "-" + dayOfMonth);
        }
        return calendar;
    }
}
