package de.belviria.ident.util;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers for file names, URLs and server dates.
 */
public final class FileUtils {

    private static final String SERVER_DATE = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String SHOWN_DATE = "dd.MM.yyyy";

    private FileUtils() {
    }

    /** Prefixes "http://" to a URL that has no scheme; a URL with http or https stays as it is. */
    public static String ensureHttpPrefix(String url) {
        if (url == null) {
            return null;
        }
        final String lower = url.toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://") ? url : "http://" + url;
    }

    public static String getParentPath(File file) {
        return file.getParent();
    }

    /** "a/b/photo.jpg" gives "photo". */
    public static String getFileNameWithoutExtension(File file) {
        final String name = file.getName();
        final int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * A server date ("2024-05-17T10:15:00", also with fractions or a zone after the seconds) as the
     * screen shows it ("17.05.2024"); a text that is no such date comes back as it is.
     */
    public static String formatDate(String serverDate) {
        if (serverDate == null || serverDate.length() < SERVER_DATE.length() - 2) {
            return serverDate;
        }
        try {
            final Date date = new SimpleDateFormat(SERVER_DATE, Locale.GERMANY).parse(serverDate.substring(0, 19));
            return new SimpleDateFormat(SHOWN_DATE, Locale.GERMANY).format(date);
        } catch (ParseException | IndexOutOfBoundsException e) {
            return serverDate;
        }
    }
}
