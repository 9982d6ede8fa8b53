/*
 * Holds client details in which the feature set and additional data default to null. The locale
 * and device name default to the current default language and the Build brand and model, evaluated
 * on each construction.
 */
package de.belviria.ident.internal_core.rest

import android.os.Build
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
internal data class UserFrontendInformationDTO(
  @Json(name = "userFrontendFeatureSet")
  val userFrontendFeatureSet: List<String>? = null,

  @Json(name = "userFrontendLocale")
  val userFrontendLocale: String = Locale.getDefault().language,

  @Json(name = "deviceName")
  val deviceName: String = "${Build.BRAND} ${Build.MODEL}",

  @Json(name = "additionalData")
  val additionalData: String? = null
)
