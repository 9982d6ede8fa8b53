package de.belviria.ident.core.welcome.state;

import android.text.TextUtils;

import de.peldelia.postident.R;
import de.belviria.ident.core.io.endpoint.contactdata.DataField;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Checks a value of the contact form against its field: mandatory, length, e-mail and phone form.
 */
public class ContactDataValidator {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern PHONE = Pattern.compile("\\+?[0-9 /-]{6,20}");

    /** The tags of the error views of the form's fields. */
    private static final Map<String, String> ERROR_TAGS = new HashMap<>();

    static {
        ERROR_TAGS.put("salutation", "CHOICE_ERROR");
        ERROR_TAGS.put("firstName", "FIRSTNAME_ERROR");
        ERROR_TAGS.put("lastName", "LASTNAME_ERROR");
        ERROR_TAGS.put("mobilePhone", "MOBILEPHONE_ERROR");
        ERROR_TAGS.put("email", "EMAIL_ERROR");
    }

    /** A field's error: the message, its limit (0 when it has none) and the error view's tag. */
    public static final class Error {
        public final int messageRes;
        public final int limit;
        public final String tag;

        Error(int messageRes, int limit, String tag) {
            this.messageRes = messageRes;
            this.limit = limit;
            this.tag = tag;
        }
    }

    /** The field's error, or null when the value is fine. */
    public Error check(DataField field, String value) {
        String tag = ERROR_TAGS.get(field.getKey());
        String trimmed = value == null ? "" : value.trim();
        if (TextUtils.isEmpty(trimmed)) {
            return field.isMandatory() ? new Error(R.string.contact_data_error_mandatory, 0, tag) : null;
        }
        if (trimmed.length() > field.getMaxLength()) {
            return new Error(R.string.contact_data_error_max_length, field.getMaxLength(), tag);
        }
        if ("email".equals(field.getType()) && !EMAIL.matcher(trimmed).matches()) {
            return new Error(R.string.contact_data_error_email, 0, tag);
        }
        if ("phone".equals(field.getType()) && !PHONE.matcher(trimmed).matches()) {
            return new Error(R.string.contact_data_error_phone, 0, tag);
        }
        return null;
    }
}
