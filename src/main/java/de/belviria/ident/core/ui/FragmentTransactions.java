/*
 * Static helpers that wrap FragmentManager transactions for removing, replacing and showing
 * fragments. The replace variants differ in whether the change joins the back stack, whether the
 * fragment is tagged with its class name, whether it animates, and whether it commits with
 * commit() or commitAllowingStateLoss(). commit() throws once the host's state has been saved,
 * while the state-loss variant accepts that the change may be missing after a restore. Commits are
 * asynchronous, so a change shows only after the manager runs its pending transactions.
 */
package de.belviria.ident.core.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.peldelia.postident.R;
import de.belviria.ident.util.Preconditions;
import de.belviria.ident.core.io.endpoint.modules.processdescription.LegalInfo;
import de.belviria.ident.core.processdescription.DialogFragmentLegalLinks;

/**
 * Encapsulates {@link FragmentManager} interactions in a group of pre-defined methods.
 */
public abstract class FragmentTransactions {

	/**
	 * Popping with a null name and the inclusive flag removes every entry on the back stack, and
	 * this also happens asynchronously.
	 */
	public static void cleanupFragmentBackStack(FragmentManager fragmentManager) {
		fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	/**
	 * Does nothing when no fragment carries the tag, so it can be called when it is unclear
	 * whether the fragment exists.
	 */
	public static void removeFragmentByTagWithoutBackStack(String tag,
														   FragmentManager fragmentManager) {
		final Fragment toBeRemovedFragment = fragmentManager.findFragmentByTag(tag);
		if (toBeRemovedFragment != null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.remove(toBeRemovedFragment);
			transaction.commit();
		}
	}

	/**
	 * Unlike the lookup variants, this takes the fragment directly and does not check it for null.
	 */
	public static void removeFragmentWithoutBackStack(Fragment fragmentToBeRemovedFromBackStack,
													  FragmentManager fragmentManager) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.remove(fragmentToBeRemovedFromBackStack);
		transaction.commit();
	}

	public static void removeFragmentsByIdWithoutBackStack(int frameId,
														   FragmentManager fragmentManager) {
		final Fragment toBeRemovedFragment = fragmentManager.findFragmentById(frameId);
		if (toBeRemovedFragment != null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.remove(toBeRemovedFragment);
			transaction.commit();
		}
	}

	public static void replaceContentWith(Fragment fragmentToReplaceWith,
										  FragmentManager fragmentManager,
										  int idOfContainer,
										  String tagOfFragment) {
		Preconditions.checkNotNull(fragmentToReplaceWith);
		Preconditions.checkNotNull(fragmentManager);
		Preconditions.checkNotNull(idOfContainer);

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(idOfContainer, fragmentToReplaceWith, tagOfFragment);
		transaction.commit();
	}

	public static void replaceFragmentWithBackstack(Fragment fragmentToReplaceWith,
													FragmentManager fragmentManager,
													int idOfContainer) {
		Preconditions.checkNotNull(fragmentToReplaceWith);
		Preconditions.checkNotNull(fragmentManager);
		Preconditions.checkNotNull(idOfContainer);

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The class name serves as both the tag and the back stack entry name, so
		// findFragmentByTag with that class name finds the fragment, and two instances of the same
		// class share one tag.
		transaction.replace(idOfContainer, fragmentToReplaceWith, fragmentToReplaceWith.getClass().getName());
		transaction.addToBackStack(fragmentToReplaceWith.getClass().getName());
		transaction.commit();
	}

	public static void replaceFragmentWithDirection(Fragment fragmentToReplaceWith,
													FragmentManager fragmentManager,
													int idOfContainer,
													boolean goTop) {
		Preconditions.checkNotNull(fragmentToReplaceWith);
		Preconditions.checkNotNull(fragmentManager);
		Preconditions.checkNotNull(idOfContainer);

		FragmentTransaction transaction = fragmentManager.beginTransaction();

		// Only the enter and exit animations are set, so when this entry is popped the fragments
		// change with no custom animation.
		if (goTop) {
			transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top);
		} else {
			transaction.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_down);
		}

		transaction.replace(idOfContainer, fragmentToReplaceWith, fragmentToReplaceWith.getClass().getName());
		transaction.addToBackStack(fragmentToReplaceWith.getClass().getName());
		// Apart from the animations, this matches replaceFragmentWithBackstack, but it still
		// commits after the host's state has been saved.
		transaction.commitAllowingStateLoss();
	}

	public static void replaceFragmentWithNoBackStack(Fragment fragmentToReplaceWith,
													  FragmentManager fragmentManager,
													  int idOfContainer) {
		Preconditions.checkNotNull(fragmentToReplaceWith);
		Preconditions.checkNotNull(fragmentManager);
		Preconditions.checkNotNull(idOfContainer);

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// No tag is given, so the fragment can later be found only by its container id, for
		// example through removeFragmentsByIdWithoutBackStack.
		transaction.replace(idOfContainer, fragmentToReplaceWith);
		transaction.commit();
	}


    public static void replaceFragmentWithNoBackStackAndAllowingStateloss(Fragment fragmentToReplaceWith,
                                                            FragmentManager fragmentManager,
                                                            int idOfContainer) {
        Preconditions.checkNotNull(fragmentToReplaceWith);
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(idOfContainer);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(idOfContainer, fragmentToReplaceWith);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Removes any earlier fragment with the same tag and shows the new dialog in the same
     * transaction, so calling this again replaces the dialog instead of stacking another. show()
     * commits the transaction, and the back stack entry lets the back button undo both steps
     * together.
     */
    public static void showLegalLinksDialogFragment(FragmentManager supportFragmentManager,
                                                    LegalInfo legalLinksInfo,
                                                    String fragmentTag) {
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        final Fragment previousFragment = supportFragmentManager.findFragmentByTag(fragmentTag);

        if (previousFragment != null) {
            transaction.remove(previousFragment);
        }

        transaction.addToBackStack(null);

        DialogFragmentLegalLinks fragment = DialogFragmentLegalLinks.newInstance(legalLinksInfo);
        fragment.show(transaction, fragmentTag);
    }

}
