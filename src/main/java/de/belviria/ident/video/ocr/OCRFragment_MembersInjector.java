/*
 * Assigns each injected dependency of an OCRFragment straight to its field, with one static method
 * per field. The fields must therefore be visible from this package. The methods check nothing for
 * null and may be called in any order.
 */
package de.belviria.ident.video.ocr;

import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.storage.MediaFileManager;

/**
 * Sets the injected fields of OCRFragment.
 */
public final class OCRFragment_MembersInjector {

    /**
     * The private constructor stops instances from being made, so the class only holds its static
     * methods.
     */
    private OCRFragment_MembersInjector() {
    }

    public static void injectMediaFileManager(OCRFragment instance, MediaFileManager mediaFileManager) {
        instance.mediaFileManager = mediaFileManager;
    }

    public static void injectSchedulerProvider(OCRFragment instance, SchedulerProvider schedulerProvider) {
        instance.schedulerProvider = schedulerProvider;
    }

    public static void injectApiClientFactory(OCRFragment instance, ApiClientFactory apiClientFactory) {
        instance.apiClientFactory = apiClientFactory;
    }

    public static void injectReporter(OCRFragment instance, EmmiReporter reporter) {
        instance.reporter = reporter;
    }
}
