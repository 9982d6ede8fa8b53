/*
 * Holds the resume state of getDvfImage: invokeSuspend stores the delivered value in result and
 * re-enters getDvfImage with this object, passing null as the first argument.
 */
package de.belviria.ident.internal_core.camera;

/**
 * Continuation of {@link CameraWrapper#getDvfImage}.
 */
@c4.e_2(c = "de.belviria.ident.internal_core.camera.CameraWrapper", f = "CameraImageUtils.kt", l = {134}, m = "getDvfImage")
public final class GetDvfImageContinuation extends c4.c_2 {
    public Object result;
    public int label;
    public final CameraWrapper outer;

    public GetDvfImageContinuation(CameraWrapper outer, a4.d<? super GetDvfImageContinuation> completion) {
        super((a4.d) completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing Integer.MIN_VALUE sets only the sign bit of label and keeps its lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.outer.getDvfImage(null, this);
    }
}
