package de.belviria.ident.core.welcome.state;

/**
 * The case id whose look-up is running, so that the same one is not sent twice.
 */
public class ContactFormState {

    private String pendingCaseId;

    public String getPendingCaseId() {
        return pendingCaseId;
    }

    public void setPendingCaseId(String pendingCaseId) {
        this.pendingCaseId = pendingCaseId;
    }
}
