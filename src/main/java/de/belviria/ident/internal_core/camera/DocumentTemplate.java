/*
 * Immutable pair of ints, solid and wire, with value equality. equals compares both fields and
 * hashCode combines the same two, so equal templates hash alike and can serve as hash map keys.
 */
package de.belviria.ident.internal_core.camera;

public final class DocumentTemplate {
    public final int solid;
    public final int wire;

    public DocumentTemplate(int solid, int wire) {
        this.solid = solid;
        this.wire = wire;
    }

    @Override
    public final String toString() {
        return new StringBuilder("DocumentTemplate(solid=").append(this.solid).append(", wire=").append(this.wire).append(')').toString();
    }

    @Override
    public final int hashCode() {
        // solid 2 and wire 3 give 2 * 31 + 3 = 65.
        int n = this.solid;
        return n * 31 + this.wire;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof DocumentTemplate)) return false;
        DocumentTemplate documentTemplate = (DocumentTemplate)object;
        if (this.solid != documentTemplate.solid) return false;
        return this.wire == documentTemplate.wire;
    }
}
