/*
 * Static setters that assign each injected dependency field of a FotoidentActivity, one per field.
 * They write the protected fields directly, which works because both classes share a package.
 */
package de.belviria.ident.foto;

import de.belviria.ident.util.AndroidVersionChecker;
import de.belviria.ident.filecrypt.FileEncryptor;
import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.core.reporting.EmmiReporter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class FotoidentMembersInjector {
  /**
   * Overwrites the field without a null check. It must run before onResume, which registers the
   * receivers through this manager.
   */
  public static void injectBroadcastManager(FotoidentActivity instance,
      LocalBroadcastManager broadcastManager) {
    instance.broadcastManager = broadcastManager;
  }

  public static void injectMediaFileManager(FotoidentActivity instance,
      MediaFileManager mediaFileManager) {
    instance.mediaFileManager = mediaFileManager;
  }

  public static void injectVersionChecker(FotoidentActivity instance,
      AndroidVersionChecker versionChecker) {
    instance.versionChecker = versionChecker;
  }

  public static void injectFileEncryptor(FotoidentActivity instance, FileEncryptor fileEncryptor) {
    instance.fileEncryptor = fileEncryptor;
  }

  public static void injectEmmiReporter(FotoidentActivity instance, EmmiReporter emmiReporter) {
    instance.emmiReporter = emmiReporter;
  }
}
