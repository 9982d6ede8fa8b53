package de.belviria.ident.internal_autoid.ui

/** The documents the user can choose in the AutoID flow (DocumentTypeOptions). */
enum class DocumentType {
    ID_CARD,
    PASSPORT
}
