/*
 * Parses step type text, regardless of case, into one of three enum kinds and throws on unknown
 * text.
 */
package de.belviria.ident.foto.data.model;

import de.belviria.ident.util.Preconditions;

import java.util.Locale;

public enum StepType {
    IMAGEFRONT,
    IMAGEBACK,
    VIDEO;

    public static StepType getType( String stepType ) {
        Preconditions.checkNotNull( stepType );
        return StepType.valueOf( stepType.toUpperCase( Locale.US ) );
    }
}
