package de.belviria.ident.internal_eid;

/**
 * Base type of the eID events.
 */
public abstract class EidResult {
    protected EidResult() {
    }

    /**
     * marker is ignored; every subclass shown passes 0.
     */
    public EidResult(int marker) {
        this();
    }
}
