/*
 * Maps two screens, back document check and FVLC, to the title and description text keys of their
 * loading screens; the list is built once when the class loads.
 */
package de.belviria.ident.internal_autoid.ui;

import de.belviria.ident.internal_autoid.JalmeNexActivity;

import extensions.CoroutineResultKt;

import java.util.List;

public final class FinishScreenDescriptions {
    public static final List<AutoIdLoadingScreenData> finishScreens = CoroutineResultKt.listOf(new AutoIdLoadingScreenData(JalmeNexActivity.Screen.DOC_CHECK_BACK, "docCheck_finish_title", "dvf_finish_description"), new AutoIdLoadingScreenData(JalmeNexActivity.Screen.FVLC, "fvlc_waiting_title", "fvlc_waiting_description"));
}
