package de.belviria.ident.core.io.endpoint.contactdata;

import com.google.gson.annotations.SerializedName;

/**
 * The contact data the user entered, sent with PUT cases/{caseId}/contactData under the keys of
 * the server's fields.
 */
public class UserData {

    @SerializedName("salutation")
    private final String salutation;
    @SerializedName("firstName")
    private final String firstName;
    @SerializedName("lastName")
    private final String lastName;
    @SerializedName("mobilePhone")
    private final String mobilePhone;
    @SerializedName("email")
    private final String email;

    public UserData(String salutation, String firstName, String lastName, String mobilePhone, String email) {
        this.salutation = salutation;
        this.firstName = firstName;
        this.lastName = lastName;
        this.mobilePhone = mobilePhone;
        this.email = email;
    }
}
