package de.belviria.ident.core.service.beans;

/**
 *
 * Wrapper for the acceptance of the terms, which is always {@code true}.
 *
 */
public class Terms {
    private final boolean accepted;

    public Terms() {
        this.accepted = true;
    }
}
