/*
 * eID event identified by its success flag: equals compares only that flag and hashCode maps it to
 * 1 or 0, so two results with the same flag are equal.
 */
package de.belviria.ident.internal_eid;

/**
 * Event carrying the result of a PIN change.
 */
public final class ChangePinResultEvent extends EidResult {
    public final boolean success;

    public ChangePinResultEvent(boolean success) {
        super(0);
        this.success = success;
    }

    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof ChangePinResultEvent)) return false;
        ChangePinResultEvent changePinResultEvent = (ChangePinResultEvent)object;
        return this.success == changePinResultEvent.success;
    }

    public int hashCode() {
        boolean bl = this.success;
        // true gives 1 here, so the next line is reached only for false and yields 0.
        if (bl) return 1;
        return bl ? 1 : 0;
    }

    public String toString() {
        return "ChangePinResultEvent(success=" + this.success + ")";
    }
}
