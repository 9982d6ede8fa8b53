/*
 * Collects client details when constructed: feature flags as "name:value" strings, the default
 * locale, the device brand and model, and the network type packed into a small JSON object string.
 */
package de.belviria.ident.core.service.beans;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import de.belviria.ident.network.connectivity.NetworkType;
import de.belviria.ident.util.PreferenceStore;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Wrapper POJO with information about the user and his device.
 */
public class UserFrontendInformation {
    @SerializedName("userFrontendFeatureSet")
    final String[] userFrontendFeatureSet;
    @SerializedName("userFrontendLocale")
    final String userFrontendLocale;
    @SerializedName("deviceName")
    final String deviceName;
    @SerializedName("additionalData")
    final String additionalData;

    public UserFrontendInformation(final boolean isSelfServicePhoto, final boolean isUsa, final NetworkType connectionType) {
        // Without an app config, the first three entries become empty strings rather than being
        // dropped, so the array always holds five entries.
        userFrontendFeatureSet = new String[]{
                (PreferenceStore.getAppConfig() != null ? "pauseStreamWhileUpload:" + PreferenceStore.getAppConfig().doPauseStreamWhileUpload() : ""),
                (PreferenceStore.getAppConfig() != null ? "enableWebSockets:" + PreferenceStore.getAppConfig().getEnableWebSockets() : ""),
                (PreferenceStore.getAppConfig() != null ? "connectionTest:" + PreferenceStore.getAppConfig().getEnableConnectionTest() : ""),
                "selfServicePhoto:" + isSelfServicePhoto,
                "usa:" + isUsa};

        userFrontendLocale = Locale.getDefault().toString();
        deviceName = Build.BRAND + " " + Build.MODEL;
        Map<String, Object> additionalDataMap = new HashMap<>();
        // name() is called on connectionType, so it must not be null. The resulting JSON text is
        // stored as a String, so its quotes are escaped again when the whole bean is serialized.
        additionalDataMap.put("connectionType", connectionType.name());
        additionalData = (new Gson()).toJson(additionalDataMap);
    }
}
