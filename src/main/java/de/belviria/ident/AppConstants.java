package de.belviria.ident;

public final class AppConstants {

    /**
     * Both keys are null, so every reader gets null.
     */
    public static final String KEY_PRIMARY = null;
    public static final String KEY_SECONDARY = null;
}
