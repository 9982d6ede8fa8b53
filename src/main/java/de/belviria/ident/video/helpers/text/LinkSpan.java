package de.belviria.ident.video.helpers.text;

import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import de.belviria.ident.util.Preconditions;

/**
 * ClickableSpan which substitutes for an activity click with an "interface"
 */
public final class LinkSpan extends ClickableSpan {

    private final LinkClickListener listener;
    private final Uri uri;
    private final boolean underline;

    /**
     * @param listener which decides what to do with the url
     * @param uri      the url to open
     */
    public LinkSpan(final LinkClickListener listener, final String uri) {
        // Without the flag the link is drawn with no underline.
        this(listener, Uri.parse(uri), false);
    }

    /**
     * @param listener       which decides what to do with the url
     * @param uri            the url to open
     * @param useUnderscores true iff the link should be underlined
     */
    public LinkSpan(final LinkClickListener listener, final String uri, final boolean useUnderscores) {
        this(listener, Uri.parse(uri), useUnderscores);
    }

    public LinkSpan(final LinkClickListener listener, final Uri uri, final boolean useUnderscores) {
        // Both fields are used in onClick without a null check, so they must be non-null here.
        Preconditions.checkNotNull(listener);
        Preconditions.checkNotNull(uri);
        this.listener = listener;
        this.uri = uri;
        this.underline = useUnderscores;
    }

    @Override
    public void onClick(final View view) {
        // The span opens nothing itself; the listener alone decides what happens with the uri.
        listener.onLinkClicked(uri);
    }

    @Override
    public void updateDrawState(final TextPaint ds) {
        super.updateDrawState(ds);
        // This runs after the base call so the flag replaces the underline that ClickableSpan sets
        // by default.
        ds.setUnderlineText(underline);
    }

    /**
     * Listener interface for the click on {@link LinkSpan}.
     */
    public interface LinkClickListener {

        /**
         * called when a click on the link was performed
         *
         * @param uri the url of the link
         */
        void onLinkClicked(Uri uri);
    }
}
