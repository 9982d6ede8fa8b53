/*
 * Sets the fragment's reporter field to the given reporter, the field onCreate expects to be
 * filled.
 */
package de.belviria.ident.basic.branchfinder;

import de.belviria.ident.core.reporting.EmmiReporter;

public final class BranchFinderFragment_MembersInjector {

    public static void injectReporter(BranchFinderFragment instance, EmmiReporter reporter) {
        instance.reporter = reporter;
    }
}
