/*
 * Maps the front document check and DVF screens to the text key of the title shown when that step
 * succeeds; the list is fixed at class load.
 */
package de.belviria.ident.internal_autoid.ui;

import de.belviria.ident.internal_autoid.JalmeNexActivity;

import extensions.CoroutineResultKt;

import java.util.List;

public final class FinishScreenTitles {
    public static final List<AutoIdStepSuccessData> finishScreenTitles = CoroutineResultKt.listOf(new AutoIdStepSuccessData(JalmeNexActivity.Screen.DOC_CHECK_FRONT, "docCheck_finish_title"), new AutoIdStepSuccessData(JalmeNexActivity.Screen.DVF, "dvf_finish_title"));
}
