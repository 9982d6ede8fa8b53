/*
 * Static setters write the scheduler provider, remote URL helper, case info client and reporter
 * into OCRResultFragment's fields. They reach those fields because both classes share this
 * package, and each stores its argument as given, null included.
 */
package de.belviria.ident.video.ocr;

import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.core.io.endpoint.modules.util.RemoteUrlUtil;
import de.belviria.ident.core.reporting.EmmiReporter;
import de.belviria.ident.scheduling.SchedulerProvider;

/**
 * Sets the injected fields of OCRResultFragment.
 */
public final class OCRResultFragment_MembersInjector {

    /**
     * Used only statically, so it is never instantiated.
     */
    private OCRResultFragment_MembersInjector() {
    }

    public static void injectSchedulers(OCRResultFragment instance, SchedulerProvider schedulers) {
        instance.schedulers = schedulers;
    }

    public static void injectRemoteUrlUtil(OCRResultFragment instance, RemoteUrlUtil remoteUrlUtil) {
        instance.remoteUrlUtil = remoteUrlUtil;
    }

    /**
     * The CaseInfoClient lands in the field named navigator.
     */
    public static void injectNavigator(OCRResultFragment instance, CaseInfoClient navigator) {
        instance.navigator = navigator;
    }

    public static void injectReporter(OCRResultFragment instance, EmmiReporter reporter) {
        instance.reporter = reporter;
    }
}
