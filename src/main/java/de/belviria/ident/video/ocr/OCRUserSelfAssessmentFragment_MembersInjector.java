/*
 * Static setters write the API client factory, scheduler provider, media file manager and reporter
 * into OCRUserSelfAssessmentFragment's fields, reaching them because both classes share this
 * package. Each stores its argument as given, null included, and nothing here checks that all four
 * were set.
 */
package de.belviria.ident.video.ocr;

import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.storage.MediaFileManager;

/**
 * Sets the injected fields of OCRUserSelfAssessmentFragment.
 */
public final class OCRUserSelfAssessmentFragment_MembersInjector {

    /**
     * Used only statically, so it is never instantiated.
     */
    private OCRUserSelfAssessmentFragment_MembersInjector() {
    }

    public static void injectApiClientFactory(OCRUserSelfAssessmentFragment instance, ApiClientFactory apiClientFactory) {
        instance.apiClientFactory = apiClientFactory;
    }

    public static void injectSchedulerProvider(OCRUserSelfAssessmentFragment instance, SchedulerProvider schedulerProvider) {
        instance.schedulerProvider = schedulerProvider;
    }

    public static void injectMediaFileManager(OCRUserSelfAssessmentFragment instance, MediaFileManager mediaFileManager) {
        instance.mediaFileManager = mediaFileManager;
    }

    public static void injectReporter(OCRUserSelfAssessmentFragment instance, EmmiReporter reporter) {
        instance.reporter = reporter;
    }
}
