/*
 * Sets an NpaSuccessFragment's two fields, remoteUrlUtil and emmiReporter, each through its own
 * static method that writes the package-visible field directly, so they can be set in either
 * order.
 */
package de.belviria.ident.npa.ui.fragment;

import de.belviria.ident.core.io.endpoint.modules.util.RemoteUrlUtil;
import de.belviria.ident.core.reporting.EmmiReporter;

public final class NpaSuccessFragment_MembersInjector {
    public static void injectRemoteUrlUtil(NpaSuccessFragment instance, RemoteUrlUtil remoteUrlUtil) {
        instance.remoteUrlUtil = remoteUrlUtil;
    }

    public static void injectEmmiReporter(NpaSuccessFragment instance, EmmiReporter emmiReporter) {
        instance.emmiReporter = emmiReporter;
    }
}
