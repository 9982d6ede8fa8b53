/*
 * Turns barcode detections into a case id for a CaseIdExtractor's listener, using only the first
 * detected barcode. Checks run in a fixed order: empty batch, Data Matrix with unknown encoding,
 * scheme and host, path, a known case-id query parameter, then a twelve-character id. The first
 * failing check picks the listener callback and ends processing of that batch. Once the
 * extractor's done flag is set, batches are ignored.
 */
package app.scan

import android.net.Uri
import android.text.TextUtils

import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode


import java.util.Locale
import java.util.regex.Pattern

class BarcodeProcessor(val extractor: CaseIdExtractor) : Detector.Processor<Barcode> {

    override fun release() {
        // do nothing
    }

    override fun receiveDetections(detections: Detector.Detections<Barcode>) {
        // The flag is read on every batch, so setting it stops all callbacks without releasing the
        // detector.
        if (extractor.done) {
            return
        }

        val detectedBarcodes = detections.detectedItems
        val numberOfFoundBarcodes = detectedBarcodes.size()

        val listener = extractor.listener

        if (numberOfFoundBarcodes == 0) {
            listener.onNoBarcode()
            return
        }

        // The text "Unknown encoding" counts as a failure only for Data Matrix codes; in other
        // formats it would go on to URI parsing.
        if (detectedBarcodes.valueAt(0).format == Barcode.DATA_MATRIX) {
            if (detectedBarcodes.valueAt(0).rawValue.contentEquals("Unknown encoding")) {
                listener.onUnknownEncoding()
                return
            }
        }

        val displayValue = detectedBarcodes.valueAt(0).displayValue

        try {
            val uri = Uri.parse(displayValue)
            if (uri.scheme != extractor.scheme || uri.host != extractor.host) {
                listener.onInvalid()
                return
            }

            val path = uri.path
            // One trailing slash is removed, so "/apps/" becomes "/apps" and matches validPaths,
            // while "/apps//" becomes "/apps/" and does not.
            val validatedPath = when {
                path != null && path.endsWith("/") -> path.removeSuffix("/")
                else -> path
            }

            if (!extractor.validPaths.contains(validatedPath)) {
                listener.onForeignUri(uri)
                return
            }

            if (!uri.queryParameterNames.any { extractor.caseIdParams.contains(it) }) {
                listener.onForeignUri(uri)
                return
            }

            val caseId = extractor.extractCaseId(uri)
            // The length check and the anchored-length pattern together require exactly twelve
            // letters or digits after upper-casing; for example "ab12cd34ef56" passes.
            val validCaseId = caseId != null &&
                    !TextUtils.isEmpty(caseId) &&
                    caseId.length == 12 &&
                    Pattern.compile("[A-Z0-9]{12}").matcher(caseId.uppercase(Locale.ROOT)).find()
            if (validCaseId) {
                listener.onSuccess(caseId!!)
            } else {
                listener.onInvalid()
            }
        } catch (_: Exception) {
            listener.onInvalid()
        }
    }
}
