package de.belviria.ident.foto;

import de.belviria.ident.util.AndroidVersionChecker;
import de.belviria.ident.filecrypt.FileEncryptor;
import de.belviria.ident.storage.MediaFileManager;
import de.belviria.ident.core.reporting.EmmiReporter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Static setters, one for each injected field of FotoidentActivity. The fields are protected so
 * these setters can assign them from the same package.
 */
public final class FotoidentMembersInjector {
  public static void injectBroadcastManager(FotoidentActivity instance,
      LocalBroadcastManager broadcastManager) {
    instance.broadcastManager = broadcastManager;
  }

  public static void injectRepository(FotoidentActivity instance, MediaFileManager repository) {
    instance.repository = repository;
  }

  public static void injectUploader(FotoidentActivity instance, AndroidVersionChecker uploader) {
    instance.uploader = uploader;
  }

  public static void injectScheduler(FotoidentActivity instance, FileEncryptor scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectEmmiReporter(FotoidentActivity instance, EmmiReporter emmiReporter) {
    instance.emmiReporter = emmiReporter;
  }
}
