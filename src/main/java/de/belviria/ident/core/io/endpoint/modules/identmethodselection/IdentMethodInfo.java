/*
 * Describes one selectable identification method: its IdentMethod kind, title, description,
 * footer, a continue button, an expanded flag and a waiting-times interaction, filled by Gson from
 * JSON. Instances travel as Parcelables. The enum is stored as its ordinal, with -1 for null, and
 * each text, interaction and flag follows in a fixed order that the Parcel constructor mirrors.
 * isValid decides whether an entry has enough data to be offered, and IdentMethodSelection relies
 * on it to validate its whole list.
 */
package de.belviria.ident.core.io.endpoint.modules.identmethodselection;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.core.io.endpoint.modules.Interaction;

public class IdentMethodInfo implements Parcelable {

    /**
     * Static creator that Android uses, for example when an enclosing list is read with this
     * class's loader, to rebuild instances.
     */
    public static final Parcelable.Creator<IdentMethodInfo> CREATOR =
            new Parcelable.Creator<IdentMethodInfo>() {
                @Override
                public IdentMethodInfo createFromParcel(final Parcel input) {
                    return new IdentMethodInfo(input);
                }

                @Override
                public IdentMethodInfo[] newArray(final int size) {
                    return new IdentMethodInfo[size];
                }
            };

    @SerializedName(value = "method")
    private IdentMethod method;

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "description")
    private String description;

    @SerializedName(value = "footer")
    private String footer;

    @SerializedName(value = "continueButton")
    private Interaction continueButton;

    /**
     * A primitive boolean, so a missing JSON key leaves it false.
     */
    @SerializedName(value = "expanded")
    private boolean expanded;

    /**
     * The field name differs from its JSON key waitingTimes.
     */
    @SerializedName(value = "waitingTimes")
    private Interaction waitingTimesInteraction;

    public IdentMethodInfo() {

    }

    /**
     * Must read values in the same order writeToParcel writes them. An ordinal outside the range
     * of IdentMethod.values() would throw ArrayIndexOutOfBoundsException.
     */
    protected IdentMethodInfo(final Parcel input) {

        // -1 marks a missing method, otherwise the enum ordinal is stored
        final int tmpIdentMethod = input.readInt();
        // Both sides use the same enum declaration order, so the written ordinal maps back to the
        // same constant; for example, PHOTOIDENT travels as 1 and is rebuilt as values()[1].
        this.method = tmpIdentMethod == -1 ? null : IdentMethod.values()[tmpIdentMethod];
        this.title = input.readString();
        this.description = input.readString();
        this.footer = input.readString();
        this.continueButton = input.readParcelable(Interaction.class.getClassLoader());
        // Any non-zero byte reads as true, matching the 1 or 0 written for the flag.
        this.expanded = input.readByte() != 0;
        this.waitingTimesInteraction = input.readParcelable(Interaction.class.getClassLoader());
    }

    public Interaction getContinueButton() {
        return continueButton;
    }

    public String getDescription() {
        return description;
    }

    public String getFooter() {
        return footer;
    }

    public IdentMethod getMethod() {
        return method;
    }

    public String getTitle() {
        return title;
    }

    public Interaction getWaitingTimesInteraction() {
        return waitingTimesInteraction;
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

        if (object != null && IdentMethodInfo.class == object.getClass()) {

            final IdentMethodInfo other = (IdentMethodInfo) object;

            // Primitive and enum fields are compared first, and enums use identity because each
            // constant exists once.
            if (this.expanded != other.expanded) {

                return false;
            }

            if (this.method != other.method) {

                return false;
            }

            if (this.title != null ? !this.title.equals(other.title) : other.title != null) {

                return false;
            }

            if (this.description != null ? !this.description.equals(other.description) : other.description != null) {

                return false;
            }

            if (this.footer != null ? !this.footer.equals(other.footer) : other.footer != null) {

                return false;
            }

            if (this.continueButton != null ? !this.continueButton.equals(other.continueButton) : other.continueButton != null) {

                return false;
            }

            return this.waitingTimesInteraction != null ? this.waitingTimesInteraction.equals(other.waitingTimesInteraction) :
                    other.waitingTimesInteraction == null;
        }

        return false;
    }

    @Override
    public int hashCode() {

        // Uses the enum's identity hash, which stays the same within one process. The flag adds 1
        // or 0, and nulls add 0; with every field null and expanded false, the result is 0.
        int result = method != null ? method.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (footer != null ? footer.hashCode() : 0);
        result = 31 * result + (continueButton != null ? continueButton.hashCode() : 0);
        result = 31 * result + (expanded ? 1 : 0);
        result = 31 * result + (waitingTimesInteraction != null ? waitingTimesInteraction.hashCode() : 0);

        return result;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * An entry is usable only with a method, a non-empty title and description, and a continue
     * button that passes its own isValid. TextUtils.isEmpty treats null and "" alike, so either
     * fails. The footer, the expanded flag and the waiting-times interaction are optional.
     */
    public boolean isValid() {

        return method != null &&
                !TextUtils.isEmpty(title) &&
                !TextUtils.isEmpty(description) &&
                continueButton != null &&
                continueButton.isValid();
    }

    @Override
    public String toString() {
        return "IdentMethodInfo{" +
                "method=" + method +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", footer='" + footer + '\'' +
                ", continueButton=" + continueButton +
                ", expanded=" + expanded +
                ", waitingTimesInteraction=" + waitingTimesInteraction +
                '}';
    }

    @Override
    public void writeToParcel(final Parcel output, final int flags) {
        // A null method is written as -1 so the reader can tell it apart from the first constant,
        // whose ordinal is 0.
        output.writeInt(this.method == null ? -1 : method.ordinal());
        output.writeString(this.title);
        output.writeString(this.description);
        output.writeString(this.footer);
        output.writeParcelable(this.continueButton, flags);
        // Stored as a byte because the flag has no plain boolean writer here, with 1 for true and
        // 0 for false.
        output.writeByte((byte) (this.expanded ? 1 : 0));
        output.writeParcelable(this.waitingTimesInteraction, flags);
    }
}
