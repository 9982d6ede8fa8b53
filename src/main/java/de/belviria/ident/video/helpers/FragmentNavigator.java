package de.belviria.ident.video.helpers;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import de.peldelia.postident.R;
import de.belviria.ident.core.io.endpoint.LanguageInfo;
import de.belviria.ident.core.io.endpoint.contactdata.ContactData;
import de.belviria.ident.core.welcome.ContactDataFragment;
import de.belviria.ident.video.ui.fragment.FragmentLanguage;

/**
 * Shows the screens that are not tied to one activity's own navigation.
 */
public final class FragmentNavigator {

    private FragmentNavigator() {
    }

    /** The contact form of the welcome screen, tagged so that the activity finds it again. */
    public static void showContactDataFragment(FragmentManager fragmentManager, ContactData data, String caseId) {
        fragmentManager.beginTransaction()
                .replace(R.id.content_pane_welcome, ContactDataFragment.newInstance(data, caseId),
                        ContactDataFragment.class.getName())
                .commitAllowingStateLoss();
    }

    /** The language list of the language selection, with the chosen language checked. */
    public static void showLanguageFragment(FragmentManager fragmentManager, ArrayList<LanguageInfo> languages,
                                            String selectedLanguage) {
        fragmentManager.beginTransaction()
                .replace(R.id.content_pane_fragment, FragmentLanguage.newInstance(languages, selectedLanguage))
                .commit();
    }
}
