package de.belviria.ident.foto.groups;

/**
 * Marker Interface.
 */
public interface GroupsAdapterMarker {
}
