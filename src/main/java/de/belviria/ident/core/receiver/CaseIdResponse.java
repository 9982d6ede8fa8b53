/*
 * Holds a case id read by Gson from the JSON field "CaseId"; the no-argument constructor leaves it
 * null until filled.
 */
package de.belviria.ident.core.receiver;

import com.google.gson.annotations.SerializedName;

public class CaseIdResponse {

    @SerializedName("CaseId")
    private String caseId;

    public CaseIdResponse() {
    }

    public CaseIdResponse(String caseId) {
        this.caseId = caseId;
    }

    public String getCaseId() {
        return caseId;
    }
}
