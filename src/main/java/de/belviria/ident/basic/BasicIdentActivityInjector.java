/*
 * Static setters that each assign one dependency directly into the matching protected @Inject
 * field of a BasicIdentActivity. Together they cover all five injected fields: media file manager,
 * case info client, version checker, API client factory and reporter.
 */
package de.belviria.ident.basic;

import de.belviria.ident.caseinfo.CaseInfoClient;
import de.belviria.ident.network.client.ApiClientFactory;
import de.belviria.ident.util.AndroidVersionChecker;
import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.core.reporting.EmmiReporter;

/**
 * No checks are made, so a null argument is stored as is and would surface later when onCreate or
 * the adapter uses the field.
 */
public final class BasicIdentActivityInjector {
    public static void injectMediaFileManager(BasicIdentActivity instance, MediaFileManager mediaFileManager) {
        instance.mediaFileManager = mediaFileManager;
    }

    public static void injectCaseInfoClient(BasicIdentActivity instance, CaseInfoClient caseInfoClient) {
        instance.caseInfoClient = caseInfoClient;
    }

    public static void injectVersionChecker(BasicIdentActivity instance, AndroidVersionChecker versionChecker) {
        instance.versionChecker = versionChecker;
    }

    public static void injectApiClientFactory(BasicIdentActivity instance, ApiClientFactory apiClientFactory) {
        instance.apiClientFactory = apiClientFactory;
    }

    public static void injectEmmiReporter(BasicIdentActivity instance, EmmiReporter emmiReporter) {
        instance.emmiReporter = emmiReporter;
    }
}
