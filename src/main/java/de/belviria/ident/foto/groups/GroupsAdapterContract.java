package de.belviria.ident.foto.groups;

/**
 * Marker interface.
 */
public interface GroupsAdapterContract {
}
