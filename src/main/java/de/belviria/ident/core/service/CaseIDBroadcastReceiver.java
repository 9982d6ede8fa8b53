/*
 * Receives a broadcast with a "CASEID" string extra and, when one is present, reports it to
 * analytics and stores it under the "PREF_CASE_ID" preference key.
 */
package de.belviria.ident.core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.belviria.ident.util.PreferenceStore;
import de.belviria.ident.core.reporting.AnalyticsHelper;

/**
 * This BroadcastReceiver handles broadcasts from "Apollo".
 *
 */
public class CaseIDBroadcastReceiver extends BroadcastReceiver {

	private static String getCaseIdFromIntent(Intent intent) {
		return intent.getStringExtra("CASEID");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String caseIdFromAplollo = getCaseIdFromIntent(intent);

		// Broadcasts without the extra are ignored, so a case id stored earlier is left unchanged.
		if (caseIdFromAplollo != null) {
			AnalyticsHelper.reportCaseIdFromApollo();
			PreferenceStore.putString("PREF_CASE_ID", caseIdFromAplollo);
		}
	}
}
