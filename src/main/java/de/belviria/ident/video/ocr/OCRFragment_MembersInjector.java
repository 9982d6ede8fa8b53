package de.belviria.ident.video.ocr;

import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.storage.MediaFileManager;

/**
 * Sets the injected fields of OCRFragment.
 */
public final class OCRFragment_MembersInjector {

    private OCRFragment_MembersInjector() {
    }

    public static void injectFileUriFactory(OCRFragment instance, MediaFileManager fileUriFactory) {
        instance.fileUriFactory = fileUriFactory;
    }

    public static void injectPhotoRepository(OCRFragment instance, SchedulerProvider photoRepository) {
        instance.photoRepository = photoRepository;
    }

    public static void injectSessionStore(OCRFragment instance, ApiClientFactory sessionStore) {
        instance.sessionStore = sessionStore;
    }

    public static void injectReporter(OCRFragment instance, EmmiReporter reporter) {
        instance.reporter = reporter;
    }
}
