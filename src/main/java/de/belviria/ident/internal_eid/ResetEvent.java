/*
 * Field-less eID event exposed through the shared INSTANCE.
 */
package de.belviria.ident.internal_eid;

public final class ResetEvent extends EidResult {
    public static final ResetEvent INSTANCE = new ResetEvent();

    public ResetEvent() {
        super(0);
    }
}
