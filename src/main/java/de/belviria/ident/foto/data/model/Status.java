/*
 * Lists the four states a group or step can hold and maps stored text onto them regardless of
 * case.
 */
package de.belviria.ident.foto.data.model;

import java.util.Locale;

public enum Status {
    OPEN,
    CLOSED,
    CREATED,
    REJECTED;

    /**
     * Null and any text other than the four names throw IllegalArgumentException; "created" maps
     * to CREATED.
     */
    public static Status getStatusByString( String status ) throws IllegalArgumentException {
        if( status == null ) {
            throw new IllegalArgumentException( "Null value status cant be mapped" );
        }

        switch( status.toUpperCase( Locale.getDefault() ) ) {
            case "OPEN":
                return OPEN;
            case "CLOSED":
                return CLOSED;
            case "CREATED":
                return CREATED;
            case "REJECTED":
                return REJECTED;
            default:
                throw new IllegalArgumentException( "Failed to map identification step status '" + status + "' to enum!" );
        }
    }
}
