/*
 * Holds the two callback targets of an ident status update, an app URL and a web URL. Gson fills
 * them from the JSON keys webUrl and appUrl, and Android Parcels carry them between components.
 * isValid and toUrlList share one emptiness rule in isUrlValid, so a URL counts only when it is
 * neither null nor empty. equals and hashCode compare both fields null-safely, and the Parcel
 * constructor reads the fields in the order writeToParcel writes them.
 */
package de.belviria.ident.core.io.endpoint.modules.identstatusupdate;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CallbackUrl implements Parcelable {

    @SerializedName("webUrl")
    protected String webUrl;

    @SerializedName("appUrl")
    protected String appUrl;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || CallbackUrl.class != o.getClass()) {
            return false;
        }

        CallbackUrl other = (CallbackUrl) o;

        return (webUrl != null ? webUrl.equals(other.webUrl) : other.webUrl == null)
                && (appUrl != null ? appUrl.equals(other.appUrl) : other.appUrl == null);
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    @Override
    public int hashCode() {
        int result = webUrl != null ? webUrl.hashCode() : 0;

        result = 31 * result + (appUrl != null ? appUrl.hashCode() : 0);

        return result;
    }

    /**
     * True when at least one URL is usable; for example, a null appUrl with a non-empty webUrl
     * still passes.
     */
    public boolean isValid() {
        return isUrlValid(getAppUrl()) || isUrlValid(getWebUrl());
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CallbackUrl{");

        sb.append("appUrl='").append(appUrl).append('\'');
        sb.append(", webUrl='").append(webUrl).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * The list puts the app URL before the web URL and skips empty ones, so it has zero, one or
     * two entries; when both are empty it returns an empty list, not null.
     */
    public List<String> toUrlList() {
        final ArrayList<String> urlList = new ArrayList<>(2);

        if (isUrlValid(getAppUrl())) {
            urlList.add(getAppUrl());
        }

        if (isUrlValid(getWebUrl())) {
            urlList.add(getWebUrl());
        }

        return urlList;
    }

    private boolean isUrlValid(final String url) {
        return !TextUtils.isEmpty(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written webUrl first, then appUrl; the Parcel constructor must read in this same order
        // or the two values swap.
        dest.writeString(this.webUrl);
        dest.writeString(this.appUrl);
    }

    public CallbackUrl() {
    }

    protected CallbackUrl(Parcel in) {
        this.webUrl = in.readString();
        this.appUrl = in.readString();
    }

    public static final Parcelable.Creator<CallbackUrl> CREATOR = new Parcelable.Creator<CallbackUrl>() {
        @Override
        public CallbackUrl createFromParcel(Parcel source) {
            return new CallbackUrl(source);
        }

        @Override
        public CallbackUrl[] newArray(int size) {
            return new CallbackUrl[size];
        }
    };
}
