/*
 * Adapts a Kotlin callback to a Play Core success listener, forwarding each result unchanged
 * whatever the kind value.
 */
package app.support

import com.google.android.play.core.tasks.OnSuccessListener

class ForwardingSuccessListener(
    private val kind: Int,
    private val callback: (Any) -> Unit,
) : OnSuccessListener<Any> {
    override fun onSuccess(it: Any) {
        when (kind) {
            0 -> callback(it)
            else -> callback(it)
        }
    }
}
