/*
 * Runs as a one-shot coroutine body that ends the activity with a user-cancelled result code and
 * the message "AutoID canceled by user". create builds a fresh copy bound to the same activity for
 * each launch, and invoke chains create and invokeSuspend so the work runs at once.
 */
package de.belviria.ident.internal_autoid;

import coroutines.Continuation;

import extensions.CoroutineResultKt;

import functions.Function2;

import lambdas.DebugMetadata;
import lambdas.SuspendLambda;

import results.ResultCode;

import scopes.CoroutineScope;

import stdlib.Unit;

@DebugMetadata(c = "de.belviria.ident.internal_autoid.JalmeNexActivity$showCancelDialog$1$1", f = "JalmeNexActivity.kt", l = {}, m = "invokeSuspend")
/* compiled from: JalmeNexActivity.kt */
public final class CancelByUserAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final JalmeNexActivity activity;

    // Arity 2 given to the superclass matches the two parameters of Function2, scope and
    // continuation.
    public CancelByUserAction(JalmeNexActivity jalmeNexActivity, Continuation<? super CancelByUserAction> continuation) {
        super(2, (Continuation) continuation);
        this.activity = jalmeNexActivity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CancelByUserAction(this.activity, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows any failure carried in the resumed result first, so a failed resume never
        // finishes the activity.
        CoroutineResultKt.throwOnFailure(obj);
        ResultCode resultCode = ResultCode.USER_HAS_CANCELLED;
        this.activity.finishWithResult(resultCode, "AutoID canceled by user");
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((CancelByUserAction) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
