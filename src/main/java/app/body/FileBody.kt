/*
 * Serves a file as a body. The length is read from the file on each call, and each writeTo opens
 * its own source and closes it.
 */
package app.body

import java.io.File
import okio.BufferedSink
import okio.source

class FileBody(
    private val file: File,
    private val contentType: MediaType?
) : Body() {
    override fun contentType(): MediaType? {
        return contentType
    }

    override fun contentLength(): Long {
        return file.length()
    }

    override fun writeTo(sink: BufferedSink) {
        file.source().use { source ->
            sink.writeAll(source)
        }
    }
}
