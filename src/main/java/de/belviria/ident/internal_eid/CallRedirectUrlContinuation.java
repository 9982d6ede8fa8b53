/*
 * Carries the resume state of the static EidManager.callRedirectUrl: invokeSuspend saves the
 * incoming value in result and calls callRedirectUrl with the stored manager, null and this
 * continuation.
 */
package de.belviria.ident.internal_eid;

/**
 * Continuation of {@code EidManager.callRedirectUrl}.
 */
@c4.e_2(c = "de.belviria.ident.internal_eid.EidManager", f = "EidManager.kt", l = {642}, m = "callRedirectUrl")
public final class CallRedirectUrlContinuation extends c4.c_2 {
    public Object result;

    public int label;

    public final EidManager manager;

    public CallRedirectUrlContinuation(EidManager eidManager, a4.d<? super CallRedirectUrlContinuation> completion) {
        super((a4.d) completion);
        this.manager = eidManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return EidManager.callRedirectUrl(this.manager, null, this);
    }
}
