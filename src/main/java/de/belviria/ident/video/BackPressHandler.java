package de.belviria.ident.video;

/**
 * A screen of the video ident that handles the back key itself: the activity hands the key to
 * the shown screen that implements this.
 */
public interface BackPressHandler {

    void handleBackPress();
}
