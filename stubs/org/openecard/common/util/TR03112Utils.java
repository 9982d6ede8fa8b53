/*
 * Stand-in for the eCard library's common utilities (org.openecard): the library's
 * developer-mode flag (test servers allowed), off as in a release.
 */
package org.openecard.common.util;

public final class TR03112Utils {

    public static boolean DEVELOPER_MODE = false;

    private TR03112Utils() {
    }
}
