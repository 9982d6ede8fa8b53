package de.belviria.ident.core.welcome.presenter;

/**
 * How a field of the contact form is shown: a choice as radio buttons, the rest as text input.
 */
public enum FieldViewType {
    EDIT_TEXT,
    RADIO_GROUP
}
