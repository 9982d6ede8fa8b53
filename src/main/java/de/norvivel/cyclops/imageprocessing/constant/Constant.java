package de.norvivel.cyclops.imageprocessing.constant;

/**
 * Markers of the operation model: an int field holding INVALID_INTEGER is unset.
 */
public final class Constant {

    public static final Integer INVALID_INTEGER = -999;

    private Constant() {
    }
}
