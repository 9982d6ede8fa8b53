/*
 * Wraps a request body so that uploading it reports progress. writeTo sends the delegate's output
 * through a counting sink. After each chunk, that sink posts the running byte count and the total
 * length to the listener on the main thread.
 */
package app.network

import android.os.Handler
import android.os.Looper
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer
import java.io.IOException

internal class ProgressRequestBody(
    private val delegate: RequestBody,
    private val progressListener: (Long, Long) -> Unit
) : RequestBody() {
    /**
     * A failing length is reported as -1, and the listener also receives that value as the total.
     */
    override fun contentLength() = try {
        delegate.contentLength()
    } catch (e: IOException) {
        e.printStackTrace()
        -1L
    }

    override fun contentType() = delegate.contentType()

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val progressSink = ProgressSink(
            sink,
        ).buffer()
        delegate.writeTo(progressSink)
        // Flushing pushes the last buffered bytes through the counting sink before writeTo
        // returns; otherwise the tail could stay unwritten and uncounted.
        progressSink.flush()
    }

    private inner class ProgressSink(delegate: Sink) : ForwardingSink(delegate) {
        private var bytesWritten: Long = 0
        private val handler = Handler(Looper.getMainLooper())

        @Throws(IOException::class)
        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            bytesWritten += byteCount

            // Progress is reported on the main thread.
            handler.post { progressListener(bytesWritten, contentLength()) }
        }
    }
}
