package de.belviria.ident.basic;

import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.util.AndroidVersionChecker;
import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.core.reporting.EmmiReporter;

/**
 * Each static setter writes the activity field of the same name. Those fields must stay
 * non-private and be filled before onCreate reads them.
 */
public final class BasicIdentActivityInjector {
    public static void injectPresenter(BasicIdentActivity instance, MediaFileManager presenter) {
        instance.presenter = presenter;
    }

    public static void injectTracker(BasicIdentActivity instance, CaseInfoClient tracker) {
        instance.tracker = tracker;
    }

    public static void injectCaseRepository(BasicIdentActivity instance, AndroidVersionChecker caseRepository) {
        instance.caseRepository = caseRepository;
    }

    public static void injectConfigProvider(BasicIdentActivity instance, ApiClientFactory configProvider) {
        instance.configProvider = configProvider;
    }

    public static void injectEmmiReporter(BasicIdentActivity instance, EmmiReporter emmiReporter) {
        instance.emmiReporter = emmiReporter;
    }
}
