/*
 * Carries the resume state of EidManager.patchAttempt: invokeSuspend saves the incoming value and
 * calls the static patchAttempt with the outer manager and this object, so savedManager and label
 * are kept between calls.
 */
package de.belviria.ident.internal_eid;

/**
 * Continuation of {@code EidManager.patchAttempt}.
 */
@c4.e_2(c = "de.belviria.ident.internal_eid.EidManager", f = "EidManager.kt", l = {535}, m = "patchAttempt")
public final class PatchAttemptContinuation extends c4.c_2 {
    /** Manager kept across the suspension point */
    public EidManager savedManager;

    public Object result;

    public int label;

    public final EidManager outer;

    public PatchAttemptContinuation(EidManager eidManager, a4.d<? super PatchAttemptContinuation> completion) {
        super((a4.d) completion);
        this.outer = eidManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit of label is set; the lower bits are kept.
        this.label |= Integer.MIN_VALUE;
        return EidManager.patchAttempt(this.outer, this);
    }
}
