package de.belviria.ident.core.io.endpoint;

/**
 * Void placeholder object used when no response object is expected.
 */
@SuppressWarnings("unused")
public class Void
{
}
