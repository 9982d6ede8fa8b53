package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The app configuration of the backend. The six flags and the OS version fall back to false and 0
 * when absent.
 */
@JsonClass(generateAdapter = true)
data class AppConfigDTO(
    @Json(name = "currentVersion") val currentVersion: String,
    @Json(name = "appStoreUrl") val appStoreUrl: String,
    @Json(name = "forceUpdateApp") val forceUpdateApp: Boolean = false,
    @Json(name = "forceUpdateSdk") val forceUpdateSdk: Boolean = false,
    @Json(name = "videoStreamSettings") val videoStreamSettings: VideoStreamSettingsDTO?,
    @Json(name = "pauseStreamWhileUpload") val pauseStreamWhileUpload: Boolean = false,
    @Json(name = "enableWebSockets") val enableWebSockets: Boolean = false,
    @Json(name = "eIdHelpVideoId") val eIdHelpVideoId: String?,
    @Json(name = "minimumSupportedOsVersion") val minimumSupportedOsVersion: Int = 0,
    @Json(name = "minimumSupportedPISdkVersion") val minimumSupportedPiSdkVersion: String?,
    @Json(name = "enableBandwidthAdaptation") val enableBandwidthAdaptation: Boolean = false,
    @Json(name = "texts") val texts: Map<String, String>,
)
