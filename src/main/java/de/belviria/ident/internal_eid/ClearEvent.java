/*
 * Field-less eID event; INSTANCE is the shared instance to reuse.
 */
package de.belviria.ident.internal_eid;

public final class ClearEvent extends EidResult {
    public static final ClearEvent INSTANCE = new ClearEvent();

    public ClearEvent() {
        super(0);
    }
}
