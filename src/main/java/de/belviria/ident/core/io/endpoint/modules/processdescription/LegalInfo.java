/*
 * Holds a legal footer text and four interactions: terms, data privacy, its supplement and term
 * acceptance. Gson fills it from JSON, and ProcessDescription consults it through isValid. The
 * Parcelable members copy it between Android components, writing the footer string first and the
 * four interactions after it. Equality and hashing cover all five fields.
 */
package de.belviria.ident.core.io.endpoint.modules.processdescription;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.core.io.endpoint.modules.Interaction;

public class LegalInfo implements Parcelable {

    @SerializedName("footerText")
    private String legalText;
    @SerializedName("legalTerms")
    private Interaction terms;
    @SerializedName("dataPrivacy")
    private Interaction dataPrivacy;
    @SerializedName("dataPrivacySupplement")
    private Interaction dataPrivacySupplement;
    @SerializedName("acceptTerms")
    private Interaction acceptTerms;

    public LegalInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || LegalInfo.class != o.getClass()) {
            return false;
        }

        LegalInfo that = (LegalInfo) o;

        if (legalText != null ? !legalText.equals(that.legalText) : that.legalText != null) {
            return false;
        }
        if (terms != null ? !terms.equals(that.terms) : that.terms != null) {
            return false;
        }
        if (dataPrivacy != null ? !dataPrivacy.equals(that.dataPrivacy) : that.dataPrivacy != null) {
            return false;
        }
        if (dataPrivacySupplement != null ? !dataPrivacySupplement.equals(that.dataPrivacySupplement) : that.dataPrivacySupplement != null) {
            return false;
        }
        // For each field, null on both sides counts as equal; this last comparison gives the
        // result directly.
        return acceptTerms != null ? acceptTerms.equals(that.acceptTerms) : that.acceptTerms == null;
    }

    public Interaction getAcceptTerms() {
        return acceptTerms;
    }

    public Interaction getDataPrivacy() {
        return dataPrivacy;
    }

    public Interaction getDataPrivacySupplement() {
        return dataPrivacySupplement;
    }

    public String getLegalText() {
        return legalText;
    }

    public Interaction getTerms() {
        return terms;
    }

    @Override
    public int hashCode() {
        int result = (legalText != null ? legalText.hashCode() : 0);
        result = 31 * result + (terms != null ? terms.hashCode() : 0);
        result = 31 * result + (dataPrivacy != null ? dataPrivacy.hashCode() : 0);
        result = 31 * result + (dataPrivacySupplement != null ? dataPrivacySupplement.hashCode() : 0);
        result = 31 * result + (acceptTerms != null ? acceptTerms.hashCode() : 0);
        return result;
    }

    /**
     * Only the term-acceptance interaction decides validity; the footer text and the other three
     * interactions may be null. A null acceptTerms yields false without calling
     * Interaction.isValid.
     */
    public boolean isValid() {
        boolean acceptTermsValid = acceptTerms != null && acceptTerms.isValid();

        return acceptTermsValid;
    }

    @Override
    public String toString() {
        return "LegalInfo{" +
          "legalText='" + legalText + '\'' +
          ", terms=" + terms +
          ", dataPrivacy=" + dataPrivacy +
          ", dataPrivacySupplement=" + dataPrivacySupplement +
          ", acceptTerms=" + acceptTerms +
          '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.legalText);
        // writeParcelable records the runtime class name before the data, so a subclass such as
        // ReplacementInteraction comes back as that subclass, and a null field comes back as null.
        dest.writeParcelable(this.terms, flags);
        dest.writeParcelable(this.dataPrivacy, flags);
        dest.writeParcelable(this.dataPrivacySupplement, flags);
        dest.writeParcelable(this.acceptTerms, flags);
    }

    /**
     * Must read in the order writeToParcel writes: the string, then terms, data privacy,
     * supplement and acceptance; swapping two lines would put values into the wrong fields.
     */
    protected LegalInfo(Parcel in) {
        this.legalText = in.readString();
        // This class loader is used to find the recorded class and its CREATOR, so it must be able
        // to load every Interaction subclass that may be written here.
        this.terms = in.readParcelable(Interaction.class.getClassLoader());
        this.dataPrivacy = in.readParcelable(Interaction.class.getClassLoader());
        this.dataPrivacySupplement = in.readParcelable(Interaction.class.getClassLoader());
        this.acceptTerms = in.readParcelable(Interaction.class.getClassLoader());
    }

    public static final Parcelable.Creator<LegalInfo> CREATOR = new Parcelable.Creator<LegalInfo>() {
        @Override
        public LegalInfo createFromParcel(Parcel source) {
            return new LegalInfo(source);
        }

        @Override
        public LegalInfo[] newArray(int size) {
            return new LegalInfo[size];
        }
    };
}
