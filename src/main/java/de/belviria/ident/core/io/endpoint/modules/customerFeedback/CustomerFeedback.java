/*
 * Holds the feedback module as Gson reads it, checks that it is complete before use, and carries
 * it in a Parcel. StoreComment is not Parcelable, so writeToParcel and the Parcel constructor
 * store it by hand: a presence byte, then the threshold as a nullable value. equals and hashCode
 * cover all five fields, and StoreComment compares by its threshold.
 */
package de.belviria.ident.core.io.endpoint.modules.customerFeedback;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.core.io.endpoint.modules.Interaction;

import java.util.Objects;

/**
 * The feedback module at the end of a case: texts of the rating screen, the target the rating is
 * sent to, and the rating from which the user is asked for a store comment.
 */
public class CustomerFeedback implements Parcelable {

    @SerializedName("commentHeader")
    private String commentHeader;
    @SerializedName("commentHint")
    private String commentHint;
    @SerializedName("description")
    private String description;
    @SerializedName("continueButton")
    private Interaction continueButton;
    @SerializedName("storeComment")
    private StoreComment storeComment;

    public CustomerFeedback() {
    }

    protected CustomerFeedback(Parcel in) {
        commentHeader = in.readString();
        commentHint = in.readString();
        description = in.readString();
        // The class loader of Interaction lets the Parcel find the button's CREATOR; a null button
        // reads back as null.
        continueButton = in.readParcelable(Interaction.class.getClassLoader());
        // The byte is 1 only when a store comment existed; with 0, nothing else was written and
        // storeComment stays null.
        if (in.readByte() == 1) {
            // readValue returns the Integer or null, so a comment whose threshold was null comes
            // back with a null threshold, and the object stays invalid.
            storeComment = new StoreComment((Integer) in.readValue(Integer.class.getClassLoader()));
        }
    }

    public String getCommentHeader() {
        return commentHeader;
    }

    public String getCommentHint() {
        return commentHint;
    }

    public String getDescription() {
        return description;
    }

    public Interaction getContinueButton() {
        return continueButton;
    }

    public StoreComment getStoreComment() {
        return storeComment;
    }

    /**
     * Valid with a continue button that has a target and a store comment with its threshold.
     */
    public boolean isValid() {
        // A comment with a null threshold fails as if it were absent, and a button with an empty
        // target fails too.
        return continueButton != null && continueButton.isValid() && storeComment != null
                && storeComment.getThreshold() != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CustomerFeedback that = (CustomerFeedback) o;
        return Objects.equals(commentHeader, that.commentHeader) && Objects.equals(commentHint, that.commentHint)
                && Objects.equals(description, that.description) && Objects.equals(continueButton, that.continueButton)
                && Objects.equals(storeComment, that.storeComment);
    }

    @Override
    public int hashCode() {
        return Objects.hash(commentHeader, commentHint, description, continueButton, storeComment);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(commentHeader);
        dest.writeString(commentHint);
        dest.writeString(description);
        dest.writeParcelable(continueButton, flags);
        // The presence byte tells the reader whether a threshold follows, because a null comment
        // and a comment with a null threshold must stay distinct.
        dest.writeByte((byte) (storeComment == null ? 0 : 1));
        if (storeComment != null) {
            // writeValue is used rather than writeInt because the threshold is an Integer that may
            // be null.
            dest.writeValue(storeComment.threshold);
        }
    }

    public static final Creator<CustomerFeedback> CREATOR = new Creator<CustomerFeedback>() {
        @Override
        public CustomerFeedback createFromParcel(Parcel source) {
            return new CustomerFeedback(source);
        }

        @Override
        public CustomerFeedback[] newArray(int size) {
            return new CustomerFeedback[size];
        }
    };

    /**
     * The rating (in stars, 0 to 5) from which the store-comment dialog shows.
     */
    public static class StoreComment {

        @SerializedName("threshold")
        private Integer threshold;

        StoreComment(Integer threshold) {
            this.threshold = threshold;
        }

        public Integer getThreshold() {
            return threshold;
        }

        @Override
        public boolean equals(Object o) {
            // Uses instanceof rather than getClass; two comments are equal when their thresholds
            // are equal, including when both are null.
            return o instanceof StoreComment && Objects.equals(threshold, ((StoreComment) o).threshold);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(threshold);
        }
    }
}
