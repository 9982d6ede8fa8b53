package de.belviria.ident.video.ocr;

import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.scheduling.SchedulerProvider;
import de.belviria.ident.storage.MediaFileManager;

/**
 * Sets the injected fields of OCRUserSelfAssessmentFragment.
 */
public final class OCRUserSelfAssessmentFragment_MembersInjector {

    private OCRUserSelfAssessmentFragment_MembersInjector() {
    }

    public static void injectInteractor(OCRUserSelfAssessmentFragment instance, ApiClientFactory interactor) {
        instance.interactor = interactor;
    }

    public static void injectDataProvider(OCRUserSelfAssessmentFragment instance, SchedulerProvider dataProvider) {
        instance.dataProvider = dataProvider;
    }

    public static void injectCaseRepository(OCRUserSelfAssessmentFragment instance, MediaFileManager caseRepository) {
        instance.caseRepository = caseRepository;
    }

    public static void injectReporter(OCRUserSelfAssessmentFragment instance, EmmiReporter reporter) {
        instance.reporter = reporter;
    }
}
