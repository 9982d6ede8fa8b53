/*
 * Ignores the Boolean it receives and, on every call, loads the activity's uri into the activity's
 * webView.
 */
package app.support

import android.webkit.ValueCallback
import de.belviria.ident.internal_core.util.WebviewActivity

internal class WebViewLoadCallback(
    private val activity: WebviewActivity
) : ValueCallback<Boolean> {
    override fun onReceiveValue(value: Boolean) {
        activity.webView.loadUrl(activity.uri)
    }
}
