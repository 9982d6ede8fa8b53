/*
 * Keeps the resume state of getFrameGrab: each invokeSuspend records the value it is resumed with
 * and calls getFrameGrab again with null for the first three arguments and this object last.
 */
package de.belviria.ident.internal_core.camera;

/**
 * Continuation of {@link CameraWrapper#getFrameGrab}.
 */
@c4.e_2(c = "de.belviria.ident.internal_core.camera.CameraWrapper", f = "CameraImageUtils.kt", l = {151}, m = "getFrameGrab")
public final class GetFrameGrabContinuation extends c4.c_2 {
    public Object result;
    public int label;
    public final CameraWrapper outer;

    public GetFrameGrabContinuation(CameraWrapper outer, a4.d<? super GetFrameGrabContinuation> completion) {
        super((a4.d) completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit changes; the low bits of label survive.
        this.label |= Integer.MIN_VALUE;
        return this.outer.getFrameGrab(null, null, null, this);
    }
}
