/*
 * Exception holding display texts, codes, and fatal and dismissable flags; the base Exception gets
 * no message, so the text lives in errorMessage.
 */
package de.belviria.ident.internal_eid

import android.text.Spanned

class EidException(
    val errorTitle: String,
    val errorMessage: String,
    val hint: String?,
    val html: Spanned?,
    val iconRes: Int?,
    val code: Int,
    val errorCodeName: String,
    val loggingErrorCode: String,
    val action: String?,
    val errorSource: String,
    val fatal: Boolean,
    val dismissable: Boolean
) : Exception()
