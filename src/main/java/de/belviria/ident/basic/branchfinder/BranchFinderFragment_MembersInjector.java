package de.belviria.ident.basic.branchfinder;

import de.belviria.ident.core.reporting.EmmiReporter;

import e.b_2;

/**
 * Assigns the reporter field directly, which is why that field is not private.
 */
public final class BranchFinderFragment_MembersInjector implements b_2<BranchFinderFragment> {

    public static void injectReporter(BranchFinderFragment instance, EmmiReporter reporter) {
        instance.reporter = reporter;
    }
}
