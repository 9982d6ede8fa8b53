/*
 * Holds the permission screen's input: an ident method, the permissions to request and optional
 * help text.
 */
package de.belviria.ident.internal_core.permission

import com.squareup.moshi.JsonClass
import de.belviria.ident.internal_core.reporting.IdentMethod

@JsonClass(generateAdapter = true)
data class PermissionFragmentParameter(
    val identMethod: IdentMethod,
    val permissionList: List<UserPermission>,
    val helpData: PermissionHelpData?
)
