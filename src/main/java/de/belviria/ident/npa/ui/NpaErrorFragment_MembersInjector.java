/*
 * Static setters that place each injected dependency into the fragment's matching @Inject field.
 * They can write those protected fields only because they share the package, so making the fields
 * private would break them.
 */
package de.belviria.ident.npa.ui;

import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.core.io.endpoint.modules.util.RemoteUrlUtil;
import de.belviria.ident.core.reporting.EmmiReporter;

public final class NpaErrorFragment_MembersInjector {
    public static void injectMediaFileManager(
            NpaErrorFragment instance, MediaFileManager mediaFileManager) {
        instance.mediaFileManager = mediaFileManager;
    }

    public static void injectRemoteUrlUtil(
            NpaErrorFragment instance, RemoteUrlUtil remoteUrlUtil) {
        instance.remoteUrlUtil = remoteUrlUtil;
    }

    public static void injectEmmiReporter(
            NpaErrorFragment instance, EmmiReporter emmiReporter) {
        instance.emmiReporter = emmiReporter;
    }
}
