package de.belviria.ident.core.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.peldelia.postident.R;
import de.belviria.ident.util.Preconditions2;
import de.belviria.ident.core.io.endpoint.modules.processdescription.LegalInfo;
import de.belviria.ident.core.processdescription.DialogFragmentLegalLinks;

/**
 * Encapsulates {@link FragmentManager} interactions in a group of pre-defined methods.
 */
public abstract class FragmentTransactions {

	public static void cleanupFragmentBackStack(FragmentManager fragmentManager) {
		fragmentManager.a(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	public static void removeFragmentByTagWithoutBackStack(String tag,
														   FragmentManager fragmentManager) {
		final Fragment toBeRemovedFragment = fragmentManager.findFragmentByTag(tag);
		if (toBeRemovedFragment != null) {
			FragmentTransaction transaction = fragmentManager.a();
			transaction.c(toBeRemovedFragment);
			transaction.a();
		}
	}

	public static void removeFragmentWithoutBackStack(Fragment fragmentToBeRemovedFromBackStack,
													  FragmentManager fragmentManager) {
		FragmentTransaction transaction = fragmentManager.a();
		transaction.c(fragmentToBeRemovedFromBackStack);
		transaction.a();
	}

	public static void removeFragmentsByIdWithoutBackStack(int frameId,
														   FragmentManager fragmentManager) {
		final Fragment toBeRemovedFragment = fragmentManager.findFragmentById(frameId);
		if (toBeRemovedFragment != null) {
			FragmentTransaction transaction = fragmentManager.a();
			transaction.c(toBeRemovedFragment);
			transaction.a();
		}
	}

	public static void replaceContentWith(Fragment fragmentToReplaceWith,
										  FragmentManager fragmentManager,
										  int idOfContainer,
										  String tagOfFragment) {
		Preconditions2.checkNotNull(fragmentToReplaceWith);
		Preconditions2.checkNotNull(fragmentManager);
		Preconditions2.checkNotNull(idOfContainer);

		FragmentTransaction transaction = fragmentManager.a();
		transaction.b(idOfContainer, fragmentToReplaceWith, tagOfFragment);
		transaction.a();
	}

	public static void replaceFragmentWithBackstack(Fragment fragmentToReplaceWith,
													FragmentManager fragmentManager,
													int idOfContainer) {
		Preconditions2.checkNotNull(fragmentToReplaceWith);
		Preconditions2.checkNotNull(fragmentManager);
		Preconditions2.checkNotNull(idOfContainer);

		FragmentTransaction transaction = fragmentManager.a();
		transaction.b(idOfContainer, fragmentToReplaceWith, fragmentToReplaceWith.getClass().getName());
		transaction.addToBackStack(fragmentToReplaceWith.getClass().getName());
		transaction.a();
	}

	public static void replaceFragmentWithDirection(Fragment fragmentToReplaceWith,
													FragmentManager fragmentManager,
													int idOfContainer,
													boolean goTop) {
		Preconditions2.checkNotNull(fragmentToReplaceWith);
		Preconditions2.checkNotNull(fragmentManager);
		Preconditions2.checkNotNull(idOfContainer);

		FragmentTransaction transaction = fragmentManager.a();

		if (goTop) {
			transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top);
		} else {
			transaction.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_down);
		}

		transaction.b(idOfContainer, fragmentToReplaceWith, fragmentToReplaceWith.getClass().getName());
		transaction.addToBackStack(fragmentToReplaceWith.getClass().getName());
		transaction.b();
	}

	public static void replaceFragmentWithNoBackStack(Fragment fragmentToReplaceWith,
													  FragmentManager fragmentManager,
													  int idOfContainer) {
		Preconditions2.checkNotNull(fragmentToReplaceWith);
		Preconditions2.checkNotNull(fragmentManager);
		Preconditions2.checkNotNull(idOfContainer);

		FragmentTransaction transaction = fragmentManager.a();
		transaction.b(idOfContainer, fragmentToReplaceWith);
		transaction.a();
	}


    public static void replaceFragmentWithNoBackStackAndAllowingStateloss(Fragment fragmentToReplaceWith,
                                                            FragmentManager fragmentManager,
                                                            int idOfContainer) {
        Preconditions2.checkNotNull(fragmentToReplaceWith);
        Preconditions2.checkNotNull(fragmentManager);
        Preconditions2.checkNotNull(idOfContainer);

        FragmentTransaction transaction = fragmentManager.a();
        transaction.b(idOfContainer, fragmentToReplaceWith);
        transaction.b();
    }

    public static void showLegalLinksDialogFragment(FragmentManager supportFragmentManager,
                                                    LegalInfo legalLinksInfo,
                                                    String fragmentTag) {
        FragmentTransaction transaction = supportFragmentManager.a();
        final Fragment previousFragment = supportFragmentManager.findFragmentByTag(fragmentTag);

        if (previousFragment != null) {
            transaction.c(previousFragment);
        }

        transaction.addToBackStack(null);

        DialogFragmentLegalLinks fragment = DialogFragmentLegalLinks.newInstance(legalLinksInfo);
        fragment.show(transaction, fragmentTag);
    }

}
