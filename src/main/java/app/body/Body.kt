/*
 * Defines a body that reports its media type and byte length and streams its bytes into an okio
 * sink. The factory encodes a string into a byte-array body.
 */
package app.body

import app.util.checkOffsetAndCount
import java.nio.charset.Charset
import okio.BufferedSink

abstract class Body {
    abstract fun contentType(): MediaType?

    abstract fun contentLength(): Long

    abstract fun writeTo(sink: BufferedSink)

    companion object Factory {
        fun create(
            content: String,
            contentType: MediaType?
        ): ByteArrayBody {
            var charset: Charset = Charsets.UTF_8
            var finalContentType: MediaType? = contentType

            if (contentType != null) {
                // try to get the charset from contentType
                val resolvedCharset = contentType.charset()

                // When the given type has no charset, the text is encoded as UTF-8 and that
                // charset is added to the type. If reparsing throws, the body gets no type at all.
                if (resolvedCharset == null) {
                    finalContentType = try {
                        MediaType.parse("$contentType; charset=utf-8")
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                } else {
                    charset = resolvedCharset
                }
            }

            val bytes = content.toByteArray(charset)
            val byteCount = bytes.size
            checkOffsetAndCount(bytes.size, 0, byteCount)
            return ByteArrayBody(byteCount, 0, finalContentType, bytes)
        }
    }
}
