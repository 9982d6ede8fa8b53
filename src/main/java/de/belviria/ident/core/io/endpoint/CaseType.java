/*
 * Lists four named ident case types plus an UNKNOWN constant.
 */
package de.belviria.ident.core.io.endpoint;

/**
 * Ident case type.
 */
public enum CaseType {

    FOTOIDENT,

    VIDEOIDENT,

    BASICIDENT,

    NPAIDENT,

    UNKNOWN

}
