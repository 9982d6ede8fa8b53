/*
 * Puts a fragment into R.id.content on top of the current one and records the transaction on the
 * back stack.
 */
package de.belviria.ident.foto.navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.peldelia.postident.R;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.core.ui.FragmentTransactions;

public abstract class BaseFragmentNavigator extends FragmentTransactions {

    public static void replaceFragment(FragmentManager fragmentManager, Fragment
            fragmentToShow) {
        Preconditions.checkNotNull(fragmentToShow);
        Preconditions.checkNotNull(fragmentManager);

        FragmentTransaction transaction =
                fragmentManager.beginTransaction();
        // add, not replace, keeps the current fragment in the container beneath the new one. The
        // class name tag makes the fragment findable by tag, and back removes it again.
        transaction.add(R.id.content, fragmentToShow, fragmentToShow.getClass().getName());
        transaction.addToBackStack(null);

        transaction.commit();
    }
}
