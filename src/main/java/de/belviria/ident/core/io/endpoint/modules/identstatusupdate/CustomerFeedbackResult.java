/*
 * Immutable feedback record with a rating, a free-text comment, a chat id and a case id, which
 * Gson writes under the keys rating, feedbackText, chatId and caseId.
 */
package de.belviria.ident.core.io.endpoint.modules.identstatusupdate;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerFeedbackResult implements Serializable {

    @SerializedName("rating")
    private final int customerRating;

    @SerializedName("feedbackText")
    private final String comment;

    @SerializedName("chatId")
    private final String chatId;

    @SerializedName("caseId")
    private final String caseId;

    public CustomerFeedbackResult(final int customerRating, final String comment, final int chatId, final String caseId) {
        this.customerRating = customerRating;
        this.comment = comment;
        // The chat id arrives as an int but is stored as its decimal string, so 42 is sent as
        // "42".
        this.chatId = Integer.toString(chatId);
        this.caseId = caseId;
    }
}
