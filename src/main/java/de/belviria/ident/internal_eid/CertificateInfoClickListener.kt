/*
 * Handles a click on the access-rights page. Action 0 continues the flow, and any other value
 * opens a certificate dialog with the page's certificate passed as its argument.
 */
package de.belviria.ident.internal_eid

import android.view.View
import util.AndroidUtils

internal class CertificateInfoClickListener(private val page: EidAccessRightsPage, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> page.onContinue()
            else -> page.certificate?.let {
                val dialog = CertificateInfoDialog()
                AndroidUtils.putArgument(
                    dialog,
                    it,
                    CertificateInfoDialog.ARG_CERTIFICATE
                )
                // Shown on the host fragment's child manager under the tag "CERT_INFO".
                dialog.show(page.hostFragment.childFragmentManager, "CERT_INFO")
            }
        }
    }
}
