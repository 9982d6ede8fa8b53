/*
 * Title and description pair carried as optional help in PermissionFragmentParameter.
 */
package de.belviria.ident.internal_core.permission

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PermissionHelpData(
    val title: String,
    val description: String,
)
