/*
 * Builds, once at class load, the fixed list of selectable document types, an ID card then a
 * passport, each with its selector drawable and a label looked up by text key through
 * ErrorMessages.
 */
package de.belviria.ident.internal_autoid.ui;

import de.peldelia.postident.R;

import extensions.CoroutineResultKt;

import java.util.List;

import app.support.ErrorMessages;

public final class DocumentTypeOptions {
    public static final List<DocTypeItem> documentTypes;

    static {
        List<DocTypeItem> list;
        ErrorMessages errorMessages = ErrorMessages.INSTANCE;
        list = CoroutineResultKt.listOf(new DocTypeItem(DocumentType.ID_CARD, R.drawable.doctype_selector_idcard, errorMessages.getText("autoId_docType_selection_idCard")), new DocTypeItem(DocumentType.PASSPORT, R.drawable.doctype_selector_passport, errorMessages.getText("autoId_docType_selection_pass")));
        documentTypes = list;
    }
}
