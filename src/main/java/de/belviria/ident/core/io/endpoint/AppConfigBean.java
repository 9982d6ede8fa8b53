/*
 * Carries app settings mapped from JSON by Gson: a version, a platform, a store URL, a
 * force-update flag, an SMS sender name, nested connection and video quality settings, a
 * stream-pause flag and a web socket switch. Value equality and hashing cover all nine fields.
 * Parcelable support writes the fields in a fixed order that the parcel constructor reads back. A
 * null web socket value comes back from a parcel as false, so the restored copy is not equal to
 * the original.
 */
package de.belviria.ident.core.io.endpoint;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * DTO to hold some simple config settings for platforms
 */
public class AppConfigBean implements Parcelable {

    @SerializedName("currentVersion")
    private String currentVersion;

    @SerializedName("platform")
    private String platform;

    @SerializedName("appStoreUrl")
    private String appStoreUrl;

    @SerializedName("forceUpdate")
    private boolean forceUpdate;

    @SerializedName("smsSenderName")
    private String smsSenderName;

    @SerializedName("connectionQuality")
    private ConnectionQuality connectionQuality;

    @SerializedName("videoQuality")
    private VideoQuality videoQuality;

    @SerializedName("pauseStreamWhileUpload")
    private boolean pauseStreamWhileUpload;

    /**
     * Boxed so JSON without the key leaves null, distinct from an explicit false.
     */
    @SerializedName("enableWebSockets")
    private Boolean enableWebSockets;

    /**
     * The public no-argument constructor lets Gson create an instance before filling its fields.
     */
    public AppConfigBean() {
    }

    @SuppressWarnings("unused")
    public boolean doPauseStreamWhileUpload() {
        return pauseStreamWhileUpload;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Compares exact classes, so a subclass instance is never equal to this type.
        if (o == null || AppConfigBean.class != o.getClass()) {
            return false;
        }

        AppConfigBean that = (AppConfigBean) o;
        return forceUpdate == that.forceUpdate
                && pauseStreamWhileUpload == that.pauseStreamWhileUpload
                && Objects.equals(currentVersion, that.currentVersion)
                && Objects.equals(platform, that.platform)
                && Objects.equals(appStoreUrl, that.appStoreUrl)
                && Objects.equals(smsSenderName, that.smsSenderName)
                && Objects.equals(connectionQuality, that.connectionQuality)
                && Objects.equals(videoQuality, that.videoQuality)
                && Objects.equals(enableWebSockets, that.enableWebSockets);
    }

    public String getAppStoreUrl() {
        return appStoreUrl;
    }

    public ConnectionQuality getConnectionQuality() {
        return connectionQuality;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    /**
     * False when no connection quality block was supplied.
     */
    public boolean getEnableConnectionTest() {
        return getConnectionQuality() != null && getConnectionQuality().isFeatureEnabled();
    }

    public Boolean getEnableWebSockets() {
        return enableWebSockets;
    }

    public String getPlatform() {
        return platform;
    }

    @SuppressWarnings("unused")
    public VideoQuality getVideoQuality() {
        return videoQuality;
    }

    /**
     * Needs both a video quality block and at least one entry in it.
     */
    public boolean hasVideoQualityPreferences() {
        return videoQuality != null && videoQuality.hasVideoQualityEntries();
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, keeping the two consistent.
        return Objects.hash(currentVersion,
                platform,
                appStoreUrl,
                forceUpdate,
                smsSenderName,
                connectionQuality,
                videoQuality,
                pauseStreamWhileUpload,
                enableWebSockets);
    }

    public boolean isConnectionQualityValid() {
        return connectionQuality != null && connectionQuality.hasConnectionQualityEntries();
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    @SuppressWarnings("unused")
    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    @Override
    public String toString() {
        return "AppConfigBean{"
                + "currentVersion='" + currentVersion + '\''
                + ", platform='" + platform + '\''
                + ", appStoreUrl='" + appStoreUrl + '\''
                + ", forceUpdate=" + forceUpdate
                + ", smsSenderName='" + smsSenderName + '\''
                + ", connectionQuality=" + connectionQuality
                + ", videoQuality=" + videoQuality
                + ", pauseStreamWhileUpload=" + pauseStreamWhileUpload
                + ", enableWebSockets=" + enableWebSockets
                + '}';
    }

    // <editor-fold defaultstate="collapsed" desc="Implementation of Parcelable">
    // -----------------------------------------------------------
    // PARCELABLE
    // -----------------------------------------------------------

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in AppConfigBean(Parcel), or the fields shift.
        dest.writeString(this.currentVersion);
        dest.writeString(this.platform);
        dest.writeString(this.appStoreUrl);
        // Booleans travel as one byte, 1 or 0, and are read back as nonzero meaning true.
        dest.writeByte(this.forceUpdate ? (byte) 1 : (byte) 0);
        dest.writeString(this.smsSenderName);
        dest.writeParcelable(this.connectionQuality, flags);
        dest.writeParcelable(this.videoQuality, flags);
        dest.writeByte(this.pauseStreamWhileUpload ? (byte) 1 : (byte) 0);
        // a missing value is written as false
        dest.writeByte(Boolean.TRUE.equals(this.enableWebSockets) ? (byte) 1 : (byte) 0);
    }

    protected AppConfigBean(Parcel in) {
        this.currentVersion = in.readString();
        this.platform = in.readString();
        this.appStoreUrl = in.readString();
        this.forceUpdate = in.readByte() != 0;
        this.smsSenderName = in.readString();
        // Nested parcelables need their own class loader to be recreated.
        this.connectionQuality = in.readParcelable(ConnectionQuality.class.getClassLoader());
        this.videoQuality = in.readParcelable(VideoQuality.class.getClassLoader());
        this.pauseStreamWhileUpload = in.readByte() != 0;
        // Always yields a non-null Boolean, so a null written earlier comes back as false.
        this.enableWebSockets = in.readByte() != 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<AppConfigBean> CREATOR = new Parcelable.Creator<AppConfigBean>() {
        @Override
        public AppConfigBean createFromParcel(Parcel source) {
            return new AppConfigBean(source);
        }

        @Override
        public AppConfigBean[] newArray(int size) {
            return new AppConfigBean[size];
        }
    };
    // </editor-fold>
}
