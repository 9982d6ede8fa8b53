/*
 * Holds a title, subtitle lines, a continue interaction and a LegalInfo for a process, read from
 * JSON by Gson. isValid requires every part to be present and valid, passing down into the
 * continue button's and LegalInfo's own checks. The Parcelable members copy the object in field
 * order, with the continue button and LegalInfo written as nested Parcelables.
 */
package de.belviria.ident.core.io.endpoint.modules.processdescription;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import de.belviria.ident.core.io.endpoint.modules.Interaction;

import java.util.List;

public class ProcessDescription implements Parcelable {

    @SerializedName("title")
    protected String title;
    /**
     * Filled from the JSON key "subtitles".
     */
    @SerializedName("subtitles")
    protected List<String> subtitle;
    @SerializedName("continueButton")
    protected Interaction continueButton;
    @SerializedName("legalInfo")
    protected LegalInfo legalInfo;

    public ProcessDescription() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ProcessDescription.class != o.getClass()) {
            return false;
        }

        ProcessDescription that = (ProcessDescription) o;

        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null) {
            return false;
        }
        if (continueButton != null ? !continueButton.equals(that.continueButton) : that.continueButton != null) {
            return false;
        }
        return legalInfo != null ? legalInfo.equals(that.legalInfo) : that.legalInfo == null;
    }

    public Interaction getContinueButton() {
        return continueButton;
    }

    public LegalInfo getLegalInfo() {
        return legalInfo;
    }

    public List<String> getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        int result = (title != null ? title.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (continueButton != null ? continueButton.hashCode() : 0);
        result = 31 * result + (legalInfo != null ? legalInfo.hashCode() : 0);
        return result;
    }

    /**
     * All four parts must pass. For example, a title of "" fails even when everything else is set,
     * and a LegalInfo whose acceptTerms is null fails through LegalInfo.isValid.
     */
    public boolean isValid() {
        boolean titleValid = !TextUtils.isEmpty(title);
        // Checks only that the list has at least one entry; a list holding only null or empty
        // strings still passes.
        boolean subtitleValid = subtitle != null && !subtitle.isEmpty();
        boolean continueButtonValid = continueButton != null && continueButton.isValid();
        boolean legalInfoValid = legalInfo != null && legalInfo.isValid();

        return titleValid && subtitleValid && continueButtonValid && legalInfoValid;
    }

    /**
     * The setters replace references without checks; setting null here or in the other setters
     * makes isValid return false.
     */
    public void setContinueButton(Interaction continueButton) {
        this.continueButton = continueButton;
    }

    public void setLegalInfo(LegalInfo legalInfo) {
        this.legalInfo = legalInfo;
    }

    public void setSubtitle(List<String> subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "ProcessDescription{" +
          "title='" + title + '\'' +
          ", subtitle=" + subtitle +
          ", continueButton=" + continueButton +
          ", legalInfo=" + legalInfo +
          '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // A null list is written so that createStringArrayList returns null, which keeps null
        // distinct from an empty list.
        dest.writeStringList(this.subtitle);
        dest.writeParcelable(this.continueButton, flags);
        dest.writeParcelable(this.legalInfo, flags);
    }

    /**
     * Reads the title, subtitles, continue button and legal info in write order; each nested value
     * is rebuilt by the CREATOR of the class that writeParcelable recorded.
     */
    protected ProcessDescription(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.createStringArrayList();
        this.continueButton = in.readParcelable(Interaction.class.getClassLoader());
        // LegalInfo's loader is used here and Interaction's for the button; each must be able to
        // reach the class that was written.
        this.legalInfo = in.readParcelable(LegalInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<ProcessDescription> CREATOR = new Parcelable.Creator<ProcessDescription>() {
        @Override
        public ProcessDescription createFromParcel(Parcel source) {
            return new ProcessDescription(source);
        }

        @Override
        public ProcessDescription[] newArray(int size) {
            return new ProcessDescription[size];
        }
    };
}
