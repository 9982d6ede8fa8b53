/*
 * Handles clicks in the permission fragment. Index 0 requests the needed permissions, and any
 * other index goes straight to onPermissionsGranted. For index 0 the list comes from pageData,
 * with location and phone state added for video ident on Android 10 and higher. If all are granted
 * the fragment is dismissed. Otherwise NFC settings may be opened, and then either
 * onPermissionsGranted runs or a system request is made.
 */
package permission

import android.Manifest
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import de.belviria.ident.internal_core.permission.PermissionFragmentParameter
import de.belviria.ident.internal_core.permission.UserPermission
import de.belviria.ident.internal_core.reporting.IdentMethod
import de.belviria.ident.internal_core.util.NFCStatus
import de.belviria.ident.internal_core.util.NfcUtils

internal class PermissionClickListener(
    private val fragment: PermissionFragment,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                // Copied into a mutable ArrayList so extra permissions can be added below.
                var permissions =
                    fragment.pageData.permissionList.map { it.androidPermission }.toCollection(
                        ArrayList()
                    )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && fragment.pageData.identMethod == IdentMethod.VIDEO) {
                    permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                    permissions.add(Manifest.permission.READ_PHONE_STATE)
                }

                if (!JalmeNexFragment.arePermissionsGranted(
                        fragment.requireContext(),
                        permissions
                    )
                ) {
                    // Opens NFC settings only when NFC is among the requested permissions and
                    // switched off. The flow then still goes on to the rationale check.
                    if (permissions.contains(UserPermission.NFC.androidPermission) &&
                        NfcUtils.nfcStatus(fragment.requireContext()) == NFCStatus.DISABLED
                    ) {
                        fragment.startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
                    }

                    if (JalmeNexFragment.shouldShowRationale(
                            fragment.requireActivity(),
                            permissions
                        )
                    ) {
                        fragment.onPermissionsGranted()
                    } else {
                        // Request code 0; the answer comes back through the fragment's permission
                        // result callback.
                        fragment.requestPermissions(permissions.toTypedArray(), 0)
                    }
                } else {
                    fragment.dismiss()
                }
            }
            else -> {
                fragment.onPermissionsGranted()
            }
        }
    }
}
