/*
 * Describes how an identification call ends: callback URLs for the preliminary success and
 * interruption outcomes, a flag for showing a survey, and two optional interactions, a continue
 * button and a return to method selection. Gson fills the fields from JSON keys that differ from
 * the Java names, such as callBackUrlPreliminarySuccess for successUrl. Code can also build an
 * instance through overloaded constructors and adjust the URLs and survey flag through setters.
 * The object crosses Android component boundaries as a Parcelable, and writeToParcel and the
 * Parcel constructor must keep the same field order. The is*Valid methods report whether each URL
 * or interaction can be used.
 */
package de.belviria.ident.core.io.endpoint.modules.identcalltermination;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.core.io.endpoint.modules.Interaction;
import de.belviria.ident.core.io.endpoint.modules.identstatusupdate.CallbackUrl;

public class IdentCallTermination implements Parcelable {

    /**
     * Android uses this static creator to rebuild instances from a Parcel. newArray only allocates
     * an array of the requested size, with every slot null.
     */
    public static final Parcelable.Creator<IdentCallTermination> CREATOR =
            new Parcelable.Creator<IdentCallTermination>() {
                @Override
                public IdentCallTermination createFromParcel(final Parcel in) {
                    return new IdentCallTermination(in);
                }

                @Override
                public IdentCallTermination[] newArray(final int size) {
                    return new IdentCallTermination[size];
                }
            };


    /**
     * The JSON key and the Java name differ, so renaming the field is safe but changing the
     * annotation value breaks parsing.
     */
    @SerializedName(value = "callBackUrlPreliminarySuccess")
    protected CallbackUrl successUrl;

    @SerializedName(value = "callBackUrlInterruption")
    protected CallbackUrl failureUrl;

    @SerializedName(value = "showSurvey")
    protected boolean showSurvey;

    @SerializedName(value = "continueButton")
    protected Interaction continueButton;

    @SerializedName(value = "toMethodSelection")
    protected Interaction toMethodSelection;

    /**
     * The parameter order is failure first, then success. The four-argument overload takes success
     * first, so swapping overloads silently swaps the two URLs.
     */
    public IdentCallTermination(final CallbackUrl failureUrl, final CallbackUrl successUrl) {
        this.failureUrl = failureUrl;
        this.successUrl = successUrl;
    }

    /**
     * Reads in the same order writeToParcel writes: successUrl, failureUrl, showSurvey,
     * continueButton, toMethodSelection. The boolean travels as a byte, and any non-zero byte
     * reads as true.
     */
    protected IdentCallTermination(Parcel in) {
        this.successUrl = in.readParcelable(CallbackUrl.class.getClassLoader());
        this.failureUrl = in.readParcelable(CallbackUrl.class.getClassLoader());
        this.showSurvey = in.readByte() != 0;
        this.continueButton = in.readParcelable(Interaction.class.getClassLoader());
        this.toMethodSelection = in.readParcelable(Interaction.class.getClassLoader());
    }

    /**
     * Only this constructor sets continueButton. No constructor or setter assigns
     * toMethodSelection, which comes only from Gson or a Parcel.
     */
    public IdentCallTermination(final CallbackUrl successUrl, final CallbackUrl failureUrl, final boolean showSurvey, final Interaction continueButton) {
        this.successUrl = successUrl;
        this.failureUrl = failureUrl;
        this.showSurvey = showSurvey;
        this.continueButton = continueButton;
    }

    /**
     * Leaves both URLs and both interactions null and showSurvey false, the state Gson starts from
     * before filling the fields.
     */
    public IdentCallTermination() {

    }

    /**
     * Here failureUrl comes first and successUrl last, with the survey flag between them.
     */
    public IdentCallTermination(final CallbackUrl failureUrl, final boolean showSurvey, final CallbackUrl successUrl) {
        this.failureUrl = failureUrl;
        this.showSurvey = showSurvey;
        this.successUrl = successUrl;
    }

    public Interaction getContinueButton() {
        return continueButton;
    }

    public CallbackUrl getFailureUrl() {
        return failureUrl;
    }

    /**
     * Returns the same value as isShowSurvey.
     */
    public boolean getShowSurvey() {
        return showSurvey;
    }

    public CallbackUrl getSuccessUrl() {
        return successUrl;
    }

    public Interaction getToMethodSelection() {
        return toMethodSelection;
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

        if (object != null && IdentCallTermination.class == object.getClass()) {

            final IdentCallTermination other = (IdentCallTermination) object;

            // Compares the primitive flag first, a cheap check that can reject a mismatch before
            // any object comparison.
            if (this.showSurvey != other.showSurvey) {

                return false;
            }

            if (this.successUrl != null ? !this.successUrl.equals(other.successUrl) : other.successUrl != null) {

                return false;
            }

            if (this.failureUrl != null ? !this.failureUrl.equals(other.failureUrl) : other.failureUrl != null) {

                return false;
            }

            if (this.continueButton != null ? !this.continueButton.equals(other.continueButton) : other.continueButton != null) {

                return false;
            }

            return this.toMethodSelection != null ? this.toMethodSelection.equals(other.toMethodSelection) : other.toMethodSelection == null;
        }

        return false;
    }

    @Override
    public int hashCode() {

        // A true flag contributes 1 and false contributes 0. With every other field null and
        // showSurvey true, the value runs 0, 0, 1, 31, 961.
        int result = successUrl != null ? successUrl.hashCode() : 0;
        result = 31 * result + (failureUrl != null ? failureUrl.hashCode(): 0);
        result = 31 * result + (showSurvey ? 1: 0);
        result = 31 * result + (continueButton != null ? continueButton.hashCode(): 0);
        result = 31 * result + (toMethodSelection != null ? toMethodSelection.hashCode(): 0);

        return result;
    }

    public boolean isFailureUrlValid() {

        // Null short-circuits, so the URL's own isValid is only reached for a present URL.
        return this.failureUrl != null && this.failureUrl.isValid();
    }

    public boolean isShowSurvey() {
        return this.showSurvey;
    }

    public boolean isSuccessUrlValid() {

        return this.successUrl != null && this.successUrl.isValid();
    }

    public boolean isToMethodSelectionValid() {

        // Needs a present interaction whose target is non-null and non-empty. There is no matching
        // check for continueButton in this class.
        return this.toMethodSelection != null && this.toMethodSelection.getTarget() != null && !this.toMethodSelection.getTarget().isEmpty();
    }

    public void setFailureUrl(final CallbackUrl failureUrl) {
        this.failureUrl = failureUrl;
    }

    public void setShowSurvey(final boolean showSurvey) {
        this.showSurvey = showSurvey;
    }

    public void setSuccessUrl(final CallbackUrl successUrl) {
        this.successUrl = successUrl;
    }

    @Override
    public String toString() {
        return "IdentCallTermination{" +
                "successUrl=" + successUrl +
                ", failureUrl=" + failureUrl +
                ", showSurvey=" + showSurvey +
                ", continueButton=" + continueButton +
                ", toMethodSelection=" + toMethodSelection +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(successUrl, i);
        parcel.writeParcelable(failureUrl, i);
        // Parcel in this API has no plain boolean writer, so the flag is stored as a byte of 1 or
        // 0.
        parcel.writeByte(this.showSurvey ? (byte) 1 : (byte) 0);
        parcel.writeParcelable(continueButton, i);
        parcel.writeParcelable(toMethodSelection, i);
    }
}
