/*
 * Sets the injected MediaFileManager on a GroupsFragment's repository field.
 */
package de.belviria.ident.foto.groups;

import de.belviria.ident.storage.MediaFileManager;

public final class GroupsFragment_MembersInjector {

  public static void injectRepository(GroupsFragment instance, MediaFileManager repository) {
    instance.repository = repository;
  }
}
