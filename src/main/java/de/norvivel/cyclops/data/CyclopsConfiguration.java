/*
 * Holds the immutable-by-builder settings for a capture session: log level, reporting, flash and
 * camera-switch flags, video encoding values, quality features, plugins, titles and the target
 * media file. Callers fill a CyclopsConfigurationBuilder, whose defaults apply to anything not
 * set, and call build(), which wraps path, name and type in a fresh CyclopsMediaFile and passes
 * everything to the private constructor. The result can cross process or component boundaries as a
 * Parcelable: writeToParcel and the Parcel constructor must read and write the same fields in the
 * same order. Only previewDisabled changes after construction, through setPreviewDisabled.
 */
package de.norvivel.cyclops.data;

import android.os.Parcel;
import android.os.Parcelable;

import de.norvivel.cyclops.data.qualityFeature.CyclopsQualityFeature;
import de.norvivel.cyclops.plugins.CyclopsPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Configuration object for the Cyclops library.
 * Established with a builder
 */
public class CyclopsConfiguration implements Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
     * side only shifts every later read and corrupts the object.
     */
    protected CyclopsConfiguration(Parcel in) {
        int tmpLogLevel = in.readInt();
        // -1 marks a null level; any other value is an ordinal, so reordering LogLevel constants
        // changes which level a stored number maps to.
        logLevel = tmpLogLevel == -1 ? null : LogLevel.values()[tmpLogLevel];
        enableReporting = in.readByte() != 0;
        mediaFile = in.readParcelable(CyclopsMediaFile.class.getClassLoader());
        enableAutoFlash = in.readByte() != 0;
        enableCameraSwitch = in.readByte() != 0;
        videoEncodingBitRate = in.readInt();
        videoFrameRate = in.readInt();
        enableAudioEncoder = in.readByte() != 0;
        videoMaxLength = in.readInt();
        // A list written as null comes back as null here, and the getters then hand out empty
        // lists instead.
        qualityFeatureList = in.createTypedArrayList(CyclopsQualityFeature.CREATOR);
        pluginList = in.createTypedArrayList(CyclopsPlugin.CREATOR);
        requiresAdvancedProcessing = in.readByte() != 0;
        // previewDisabled is not a builder option, so it only survives through this parcel path or
        // a later setPreviewDisabled call.
        previewDisabled = in.readByte() != 0;
        title = in.readString();
        subtitle = in.readString();
    }

    /**
     * Android uses this creator to rebuild configurations and arrays of them from a Parcel.
     */
    public static final Creator<CyclopsConfiguration> CREATOR = new Creator<CyclopsConfiguration>() {
        @Override
        public CyclopsConfiguration createFromParcel(Parcel in) {
            return new CyclopsConfiguration(in);
        }

        @Override
        public CyclopsConfiguration[] newArray(int size) {
            return new CyclopsConfiguration[size];
        }
    };

// ---------------------------

    /**
     * Builder class for the cyclops library.
     */

    public static class CyclopsConfigurationBuilder {

        // ---------------------------------------------
        // Public methods of the Builder

        public CyclopsConfigurationBuilder(String filePath,
                                           String fileName,
                                           MediaType type,
                                           String title,
                                           String subtitle) {
            // Path, name and type stay in the builder until build() packs them into the media
            // file; title and subtitle go straight to the configuration.
            this.filePath = filePath;
            this.fileName = fileName;
            this.title = title;
            this.subtitle = subtitle;
            this.type = type;
        }

        public CyclopsConfiguration build() {
            // Each build() call creates a new media file, so configurations built from one builder
            // never share it.
            CyclopsMediaFile mediaFile = new CyclopsMediaFile();
            mediaFile.setFileName(fileName);
            mediaFile.setFilePath(filePath);
            mediaFile.setType(type);
            // The plugin and quality feature lists are passed by reference, so later changes to a
            // list given to the builder show up in the built configuration.
            return new CyclopsConfiguration(mediaFile,
                    logLevel,
                    enableReporting,
                    enableAutoFlash,
                    enableCameraSwitch,
                    videoEncodingBitRate,
                    videoFrameRate,
                    enableAudioEncoder,
                    videoMaxLength,
                    qualityFeatureList,
                    pluginList,
                    requiresAdvancedProcessing,
                    title,
                    subtitle);
        }

        /**
         * Every setter returns the builder itself so calls can be chained before build().
         */
        public CyclopsConfigurationBuilder enableReporting(boolean enable) {
            enableReporting = enable;
            return this;
        }

        public CyclopsConfigurationBuilder setEnableAudioEncoder(boolean enable) {
            enableAudioEncoder = enable;
            return this;
        }

        public CyclopsConfigurationBuilder setEnableAutoFlash(boolean enable) {
            enableAutoFlash = enable;
            return this;
        }

        public CyclopsConfigurationBuilder setEnableCameraSwitch(boolean enable) {
            enableCameraSwitch = enable;
            return this;
        }

        public CyclopsConfigurationBuilder setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        /**
         * Leaving this unset keeps the list null; getPluginList then returns an empty list.
         */
        public CyclopsConfigurationBuilder setPluginList(List<CyclopsPlugin> pluginList) {
            this.pluginList = pluginList;
            return this;
        }

        public CyclopsConfigurationBuilder setQualityFeatureList(List<CyclopsQualityFeature> qualityFeatureList) {
            this.qualityFeatureList = qualityFeatureList;
            return this;
        }

        public CyclopsConfigurationBuilder setRequiresAdvancedProcessing(boolean requiresAdvancedProcessing) {
            this.requiresAdvancedProcessing = requiresAdvancedProcessing;
            return this;
        }

        public CyclopsConfigurationBuilder setVideoEncodingBitRate(int videoEncodingBitRate) {
            this.videoEncodingBitRate = videoEncodingBitRate;
            return this;
        }

        public CyclopsConfigurationBuilder setVideoFrameRate(int videoFrameRate) {
            this.videoFrameRate = videoFrameRate;
            return this;
        }

        public CyclopsConfigurationBuilder setVideoMaxLength(int maxLength) {
            this.videoMaxLength = maxLength;
            return this;
        }

        // ---------------------------------------------
        // Internal data of the Builder

        private LogLevel logLevel = LogLevel.INFO;
        /**
         * Without calls to the setters a configuration logs at INFO, has reporting off, camera
         * switch, auto flash and audio encoding on, and encodes video at 1000000 with 25 as frame
         * rate and 5 as maximum length.
         */
        private boolean enableReporting = false;
        private boolean enableCameraSwitch = true;
        private boolean enableAutoFlash = true;
        private int videoEncodingBitRate = 1000000;
        private int videoFrameRate = 25;
        private boolean enableAudioEncoder = true;

        private int videoMaxLength = 5;

        private List<CyclopsQualityFeature> qualityFeatureList;
        private List<CyclopsPlugin> pluginList;
        private String filePath;
        private String fileName;
        /**
         * Stays false unless setRequiresAdvancedProcessing is called.
         */
        private boolean requiresAdvancedProcessing;
        private String title;
        private String subtitle;

        private MediaType type;
    }

    // -------------------------------------

    /**
     * The actual configuration, created by the builder.
     */

    private CyclopsConfiguration(CyclopsMediaFile mediaFile,
                                 LogLevel logLevel,
                                 boolean enableReporting,
                                 boolean enableAutoFlash,
                                 boolean enableCameraSwitch,
                                 int videoEncodingBitRate,
                                 int videoFrameRate,
                                 boolean enableAudioEncoder,
                                 int videoMaxLength,
                                 List<CyclopsQualityFeature> qualityFeatureList,
                                 List<CyclopsPlugin> pluginList,
                                 boolean requiresAdvancedProcessing,
                                 String title,
                                 String subtitle) {

        // previewDisabled is not a parameter, so every built configuration starts with it false.
        this.mediaFile = mediaFile;
        this.logLevel = logLevel;
        this.enableReporting = enableReporting;
        this.enableAutoFlash = enableAutoFlash;
        this.enableCameraSwitch = enableCameraSwitch;
        this.videoEncodingBitRate = videoEncodingBitRate;
        this.videoFrameRate = videoFrameRate;
        this.enableAudioEncoder = enableAudioEncoder;
        this.videoMaxLength = videoMaxLength;
        this.qualityFeatureList = qualityFeatureList;
        this.pluginList = pluginList;
        this.requiresAdvancedProcessing = requiresAdvancedProcessing;

        this.title = title;
        this.subtitle = subtitle;
    }

    // -------------------------------------
    // Getters

    public CyclopsMediaFile getMediaFile() {
        return mediaFile;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public List<CyclopsPlugin> getPluginList() {
        // A null list yields a new empty ArrayList on each call, so adding to that result is not
        // stored; a non-null list is returned itself and can be changed by the caller.
        if (this.pluginList == null) {
            return new ArrayList<>();
        }
        return pluginList;
    }

    public List<CyclopsQualityFeature> getQualityFeatureList() {
        if (this.qualityFeatureList == null) {
            return new ArrayList<>();
        }
        return qualityFeatureList;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public int getVideoEncodingBitRate() {
        return videoEncodingBitRate;
    }

    public int getVideoFrameRate() {
        return videoFrameRate;
    }

    public int getVideoMaxLength() {
        return videoMaxLength;
    }

    // -------------------------------------
    // Standard overrides

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means a subclass instance is never equal to a plain configuration.
        if (o == null || CyclopsConfiguration.class != o.getClass()) return false;
        CyclopsConfiguration that = (CyclopsConfiguration) o;
        // All fields take part, including previewDisabled; lists compare with Objects.equals, so a
        // null list and an empty list differ even though their getters return equal content.
        return enableReporting == that.enableReporting &&
                enableAutoFlash == that.enableAutoFlash &&
                enableCameraSwitch == that.enableCameraSwitch &&
                videoEncodingBitRate == that.videoEncodingBitRate &&
                videoFrameRate == that.videoFrameRate &&
                enableAudioEncoder == that.enableAudioEncoder &&
                videoMaxLength == that.videoMaxLength &&
                requiresAdvancedProcessing == that.requiresAdvancedProcessing &&
                previewDisabled == that.previewDisabled &&
                logLevel == that.logLevel &&
                Objects.equals(mediaFile, that.mediaFile) &&
                Objects.equals(qualityFeatureList, that.qualityFeatureList) &&
                Objects.equals(pluginList, that.pluginList) &&
                Objects.equals(title, that.title) &&
                Objects.equals(subtitle, that.subtitle);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals so equal configurations hash alike; calling
        // setPreviewDisabled changes the hash of an existing object.
        return Objects.hash(logLevel, enableReporting, mediaFile, enableAutoFlash, enableCameraSwitch,
                videoEncodingBitRate, videoFrameRate, enableAudioEncoder, videoMaxLength,
                qualityFeatureList, pluginList, requiresAdvancedProcessing, previewDisabled, title, subtitle);
    }

    // --------------------------------------
    // Private internal data elements of a CyclopsConfiguration

    /**
     * The media file the Cyclops library produces
     */
    private final CyclopsMediaFile mediaFile;

    /**
     * Logging level for the Cyclops library
     */
    private final LogLevel logLevel;


    /**
     * Whether reporting is enabled
     */
    private final boolean enableReporting;

    private final boolean enableAutoFlash;
    private final boolean enableCameraSwitch;

    /**
     * Unlike the fields above these are not final, but no setter in this class changes them after
     * construction.
     */
    private int videoEncodingBitRate;
    private int videoFrameRate;
    private boolean enableAudioEncoder;
    private int videoMaxLength;

    private List<CyclopsQualityFeature> qualityFeatureList;
    private List<CyclopsPlugin> pluginList;

    private boolean requiresAdvancedProcessing;

    /**
     * The only state with a public mutator; it starts false and can only be turned on.
     */
    private boolean previewDisabled;

    private String title;
    private String subtitle;

    public boolean isCameraImage() {
        // Expects the media file to have a type; a null type throws NullPointerException here,
        // while MP4 gives false and JPEG true.
        if (this.mediaFile.getType().equals(MediaType.JPEG)) {
            return true;
        }
        return false;
    }

    public boolean isEnableAudioEncoder() {
        return enableAudioEncoder;
    }

    public boolean isEnableAutoFlash() {
        return enableAutoFlash;
    }

    public boolean isEnableCameraSwitch() {
        return enableCameraSwitch;
    }

    public boolean isPreviewDisabled() {
        return previewDisabled;
    }

    public boolean isReportingEnabled() {
        return enableReporting;
    }

    public boolean requiresAdvancedProcessing() {
        return requiresAdvancedProcessing;
    }

    /**
     * One-way switch: there is no call that sets the flag back to false.
     */
    public void setPreviewDisabled() {
        this.previewDisabled = true;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here is the format the Parcel constructor reads; a null level
        // becomes -1 and booleans become the bytes 1 or 0.
        dest.writeInt(logLevel == null ? -1 : logLevel.ordinal());
        dest.writeByte((byte) (enableReporting ? 1 : 0));
        dest.writeParcelable(mediaFile, flags);
        dest.writeByte((byte) (enableAutoFlash ? 1 : 0));
        dest.writeByte((byte) (enableCameraSwitch ? 1 : 0));
        dest.writeInt(videoEncodingBitRate);
        dest.writeInt(videoFrameRate);
        dest.writeByte((byte) (enableAudioEncoder ? 1 : 0));
        dest.writeInt(videoMaxLength);
        dest.writeTypedList(qualityFeatureList);
        dest.writeTypedList(pluginList);
        dest.writeByte((byte) (requiresAdvancedProcessing ? 1 : 0));
        dest.writeByte((byte) (previewDisabled ? 1 : 0));
        dest.writeString(title);
        dest.writeString(subtitle);
    }
}
