/*
 * Handles rejection of data consent inside a coroutine. It logs a terms event with "accepted" set
 * to "false" and error status through the activity's reporter, then finishes the activity with
 * code 2. Any exception from logging or finishing is caught and shown to the user through the
 * error display. create makes a fresh instance bound to the same activity, and invoke runs it at
 * once with Unit.
 */
package de.belviria.ident.internal_autoid;

import coroutines.Continuation;

import de.belviria.ident.internal_core.reporting.EventStatus;
import de.belviria.ident.internal_core.reporting.LogEvent;

import extensions.CoroutineResultKt;

import app.formfields.ExtraKeys;

import functions.Function2;

import lambdas.DebugMetadata;
import lambdas.SuspendLambda;

import messages.ErrorDisplay;

import scopes.CoroutineScope;

import stdlib.Pair;
import stdlib.Unit;

import utils.AndroidUtils;

@DebugMetadata(c = "de.belviria.ident.internal_autoid.JalmeNexActivity$checkDataConsent$3$1", f = "JalmeNexActivity.kt", l = {}, m = "invokeSuspend")
/* compiled from: JalmeNexActivity.kt */
public final class DataConsentRejectAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final JalmeNexActivity activity;

    public DataConsentRejectAction(JalmeNexActivity jalmeNexActivity, Continuation<? super DataConsentRejectAction> continuation) {
        super(2, (Continuation) continuation);
        this.activity = jalmeNexActivity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new DataConsentRejectAction(this.activity, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        JalmeNexActivity jalmeNexActivity = this.activity;
        // This check sits before the try, so a failed resume propagates to the caller rather than
        // being shown through the error display.
        CoroutineResultKt.throwOnFailure(obj);
        try {
            LogEvent logEvent = LogEvent.JALMENEX_TERMS;
            Pair pair = new Pair("accepted", "false");
            // 18 marks the parameters left at their default values
            AndroidUtils.logEvent(jalmeNexActivity.reporter, logEvent, 0, CoroutineResultKt.mapOf(pair), true, null, EventStatus.ERROR, 18);
            // Reached only after logging returns normally; if logEvent throws, finishWithCode is
            // skipped and the catch shows the error instead.
            ExtraKeys.finishWithCode(jalmeNexActivity, 2);
            return Unit.INSTANCE;
        } catch (Exception e) {
            ErrorDisplay.showError(jalmeNexActivity, AndroidUtils.toErrorMessage(e));
            return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((DataConsentRejectAction) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
