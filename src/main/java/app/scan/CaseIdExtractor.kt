/*
 * Holds the URI rules that BarcodeProcessor checks against and the listener it reports to, along
 * with a done flag that stops processing while true.
 */
package app.scan

import android.content.Context
import android.net.Uri

import java.util.Locale

class CaseIdExtractor(val context: Context, val listener: CaseIdListener) {

    val scheme = "https"
    val host = "portal.vendor.example"
    val validPaths = listOf("/apps", "/user/start")
    val caseIdParams = listOf("caseId", "v")

    var done = false

    /**
     * Parameters are tried in list order, so when both caseId and v are present, caseId wins. The
     * value is upper-cased in the default locale, and null is returned when no parameter is
     * present.
     */
    fun extractCaseId(barcodeUri: Uri): String? {
        for (param in caseIdParams) {
            if (barcodeUri.queryParameterNames.contains(param)) {
                return barcodeUri.getQueryParameter(param)?.uppercase(Locale.getDefault())
            }
        }
        return null
    }

    interface CaseIdListener {
        fun onSuccess(caseId: String)
        fun onNoBarcode()
        fun onUnknownEncoding()
        fun onForeignUri(uri: Uri)
        fun onInvalid()
    }
}
