/*
 * Holds the data for one identification status screen: a callback URL, a continue button, and
 * title, subtitle, hint and icon texts, with Gson mapping JSON keys onto the fields through
 * @SerializedName. Instances can also move between Android components as a Parcelable.
 * writeToParcel writes the six fields in a fixed order, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The class has no setters, so fields
 * are filled by Gson, by parcel reading or by a subclass. The validity checks let callers decide
 * whether the status is complete enough to use.
 */
package de.belviria.ident.core.io.endpoint.modules.identStatus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.core.io.endpoint.modules.Interaction;
import de.belviria.ident.core.io.endpoint.modules.identstatusupdate.CallbackUrl;

public class IdentStatus implements Parcelable {

    /**
     * Android finds this static field by name to rebuild instances from a Parcel. createFromParcel
     * delegates to the protected constructor, and newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<IdentStatus> CREATOR =
            new Parcelable.Creator<IdentStatus>() {
                @Override
                public IdentStatus createFromParcel(final Parcel input) {
                    return new IdentStatus(input);
                }

                @Override
                public IdentStatus[] newArray(final int size) {
                    return new IdentStatus[size];
                }
            };

    /**
     * These string constants hold their own names as values, and no method of this class reads
     * them.
     */
    public static final String SIGNING_ICON = "SIGNING_ICON";

    public static final String OK_ICON = "OK_ICON";

    public static final String CANCELLED_ICON = "CANCELLED_ICON";


    @SerializedName("callbackUrl")
    protected CallbackUrl callbackUrl;

    @SerializedName("continueButton")
    protected Interaction continueButton;

    @SerializedName("title")
    protected String title;

    @SerializedName("subtitle")
    protected String subtitle;

    @SerializedName("hint")
    protected String hint;

    @SerializedName("icon")
    protected String icon;

    /**
     * Leaves every field null or false, so each getter returns null until Gson or a subclass
     * assigns the fields.
     */
    public IdentStatus() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. If the order changes on one
     * side and not the other, every later value lands in the wrong field or the read fails.
     */
    protected IdentStatus(final Parcel in) {
        this.callbackUrl = in.readParcelable(CallbackUrl.class.getClassLoader());
        this.continueButton = in.readParcelable(Interaction.class.getClassLoader());
        this.title = in.readString();
        this.subtitle = in.readString();
        this.hint = in.readString();
        this.icon = in.readString();
    }

    public static Parcelable.Creator<IdentStatus> getCREATOR() {
        return CREATOR;
    }

    public CallbackUrl getCallbackUrl() {
        return callbackUrl;
    }

    public Interaction getContinueButton() {
        return continueButton;
    }

    public String getHint() {
        return hint;
    }

    public String getIcon() {
        return icon;
    }

    public String getSubTitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object object) {

        if (this == object) {

            return true;
        }

        // Uses an exact class match rather than instanceof, so a subclass instance never equals a
        // plain IdentStatus even when all fields match.
        if (object != null && IdentStatus.class == object.getClass()) {

            final IdentStatus other = (IdentStatus) object;

            // Each field check is null-safe: two nulls count as equal, and one null with one
            // non-null counts as different.
            if (this.callbackUrl != null ? !this.callbackUrl.equals(other.callbackUrl) :
                    other.callbackUrl != null) {

                return false;
            }

            if (this.continueButton != null ? !this.continueButton.equals(other.continueButton) :
                    other.continueButton != null) {

                return false;
            }

            if (this.title != null ? !this.title.equals(other.title) : other.title != null) {

                return false;
            }

            if (this.subtitle != null ? !this.subtitle.equals(other.subtitle) : other.subtitle
                    != null) {

                return false;
            }

            if (this.hint != null ? !this.hint.equals(other.hint) : other.hint != null) {

                return false;
            }

            return this.icon != null ? this.icon.equals(other.icon) : other.icon == null;
        }

        return false;
    }

    @Override
    public int hashCode() {

        // Folds fields in declaration order with the usual 31 multiplier, and a null field
        // contributes 0. For example, if only icon is "x", result stays 0 through the first five
        // steps and ends as 31*0 + "x".hashCode() = 120.
        int result = callbackUrl != null ? callbackUrl.hashCode() : 0;

        result = 31 * result + (continueButton != null ? continueButton.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (hint != null ? hint.hashCode() : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);

        return result;
    }

    public boolean isCallbackUrlValid() {

        // The null check short-circuits, so isValid is only called on an existing callback URL.
        return this.callbackUrl != null && this.callbackUrl.isValid();
    }

    public boolean isContinueButtonValid() {

        // The target must be both present and non-empty; a button with an empty target counts as
        // invalid.
        return this.continueButton != null && this.continueButton.getTarget() != null && !this.continueButton.getTarget().isEmpty();
    }

    public boolean isIdentStatusValid() {

        // Hint and callback URL are not checked here. Title, subtitle and icon only need to be
        // non-null, so empty strings still pass.
        return this.isContinueButtonValid() && this.title != null && this.subtitle != null && this.icon != null;
    }

    @Override
    public String toString() {
        return "IdentStatus{" +
                "callbackUrl=" + callbackUrl +
                ", continueButton=" + continueButton +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", hint='" + hint + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(final Parcel output, final int flags) {
        // Nested Parcelables are written together with their class, which is why the reading side
        // supplies a class loader. A null field is written as null and read back as null.
        output.writeParcelable(this.callbackUrl, flags);
        output.writeParcelable(this.continueButton, flags);
        output.writeString(this.title);
        output.writeString(this.subtitle);
        output.writeString(this.hint);
        output.writeString(this.icon);
    }
}
