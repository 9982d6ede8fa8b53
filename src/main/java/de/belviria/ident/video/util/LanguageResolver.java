/*
 * Looks up the display name for a language code in a list of LanguageInfo entries.
 */
package de.belviria.ident.video.util;

import android.content.Context;

import de.peldelia.postident.R;
import de.belviria.ident.core.io.endpoint.LanguageInfo;

import java.util.ArrayList;

public class LanguageResolver {
    public static String resolveLanguageName(final Context context, final ArrayList<LanguageInfo> languages, final String languageCode) {
        // The first entry whose code matches ignoring case wins; an empty list or no match falls
        // back to R.string.german.
        for (LanguageInfo language : languages) {
            if (language.getLanguageCode().equalsIgnoreCase(languageCode)) {
                return language.getLanguageName();
            }
        }
        return context.getString(R.string.german);
    }
}
