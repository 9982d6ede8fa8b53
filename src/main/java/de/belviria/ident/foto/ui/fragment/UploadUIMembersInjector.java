/*
 * Sets the upload fragment's three injected fields directly, one static method per field, with no
 * checks on the instance or the values.
 */
package de.belviria.ident.foto.ui.fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.storage.MediaFileManager;

public final class UploadUIMembersInjector {
    public static void injectBroadcastManager(final FragmentUploadUI instance, final LocalBroadcastManager broadcastManager)
    {
        instance.broadcastManager = broadcastManager;
    }

    public static void injectFileHelper(final FragmentUploadUI instance, final MediaFileManager fileHelper)
    {
        instance.fileHelper = fileHelper;
    }

    public static void injectReporter(final FragmentUploadUI instance, final EmmiReporter reporter)
    {
        instance.reporter = reporter;
    }
}
