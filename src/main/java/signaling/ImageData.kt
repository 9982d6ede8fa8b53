/*
 * Holds raw image bytes with their size, capture flags and string tags.
 */
package signaling

data class ImageData(
  val data: ByteArray, val width: Int, val height: Int,
  val isScreenGrab: Boolean = false
  , val cropCurrentDocument: Boolean = false
  , val tags: Map<String, String> = mutableMapOf()
)
