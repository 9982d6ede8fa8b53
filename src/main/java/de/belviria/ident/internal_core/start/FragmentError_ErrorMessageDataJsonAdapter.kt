/*
 * Converts FragmentError.ErrorMessageData to and from a JSON object with Moshi. Construction
 * builds a fixed name table and looks up delegate adapters for strings, result codes and booleans.
 * fromJson matches each incoming name against that table, hands value parsing to a delegate, and
 * builds the object only after the whole object is read and all five properties were seen. toJson
 * writes the same five properties in a fixed order, so its output always carries every field.
 */
package de.belviria.ident.internal_core.start

import a0.StringOps
import de.belviria.ident.internal_core.SdkResultCodes
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class FragmentError_ErrorMessageDataJsonAdapter(moshi: Moshi) : JsonAdapter<FragmentError.ErrorMessageData>() {
   /**
    * Name table whose indices 0 to 4 select the when branches in fromJson, so reordering the names
    * in init changes which field each index fills.
    */
   @JvmField
   public final val options: JsonReader.Options

   @JvmField
   public final val stringAdapter: JsonAdapter<String>

   @JvmField
   public final val resultCodesAdapter: JsonAdapter<SdkResultCodes>

   /**
    * Shared by isDeeplink and allowBackToMethodSelection, although it is looked up only once under
    * the isDeeplink label.
    */
   @JvmField
   public final val booleanAdapter: JsonAdapter<Boolean>
   public final override fun toString(): String {
      return StringOps.buildString(52, "GeneratedJsonAdapter(FragmentError.ErrorMessageData)", "StringBuilder(capacity).\u2026builderAction).toString()")
   }

   public override fun fromJson(reader: JsonReader): FragmentError.ErrorMessageData {
      // Each field starts as null, so after the loop null means the name never appeared; an
      // explicit JSON null is already rejected inside the loop by unexpectedNull.
      var isDeeplink: Boolean? = null
      var allowBackToMethodSelection: Boolean? = null
      var title: String? = null
      var message: String? = null
      var resultCode: SdkResultCodes? = null
      reader.beginObject()

      while (reader.hasNext()) {
         // selectName returns the index of the matching entry in options, or -1 for any other
         // name.
         when (reader.selectName(this.options)) {
            // Unknown property: skip its name and value
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
            // If a name repeats, its value is read again and the later value replaces the earlier
            // one.
            0 -> {
               title = this.stringAdapter.fromJson(reader)
               if (title == null) {
                  throw Util.unexpectedNull("title", "title", reader)
               }
            }
            1 -> {
               message = this.stringAdapter.fromJson(reader)
               if (message == null) {
                  throw Util.unexpectedNull("message", "message", reader)
               }
            }
            2 -> {
               resultCode = this.resultCodesAdapter.fromJson(reader)
               if (resultCode == null) {
                  throw Util.unexpectedNull("resultCode", "resultCode", reader)
               }
            }
            3 -> {
               isDeeplink = this.booleanAdapter.fromJson(reader)
               if (isDeeplink == null) {
                  throw Util.unexpectedNull("isDeeplink", "isDeeplink", reader)
               }
            }
            4 -> {
               allowBackToMethodSelection = this.booleanAdapter.fromJson(reader)
               if (allowBackToMethodSelection == null) {
                  throw Util.unexpectedNull("allowBackToMethodSelection", "allowBackToMethodSelection", reader)
               }
            }
         }
      }

      reader.endObject()
      // Checks run in declaration order, so when several fields are absent only the first is
      // reported; with both title and message missing, the error names title.
      if (title == null) {
         throw Util.missingProperty("title", "title", reader)
      } else if (message == null) {
         throw Util.missingProperty("message", "message", reader)
      } else if (resultCode == null) {
         throw Util.missingProperty("resultCode", "resultCode", reader)
      } else if (isDeeplink == null) {
         throw Util.missingProperty("isDeeplink", "isDeeplink", reader)
      } else {
         val deeplink: Boolean = isDeeplink
         if (allowBackToMethodSelection == null) {
            throw Util.missingProperty("allowBackToMethodSelection", "allowBackToMethodSelection", reader)
         } else {
            return FragmentError.ErrorMessageData(title, message, resultCode, deeplink, allowBackToMethodSelection)
         }
      }
   }

   public override fun toJson(writer: JsonWriter, value_: FragmentError.ErrorMessageData?) {
      // A null value is refused here, and callers with nullable positions need the nullSafe
      // wrapper named in the message.
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
         writer.beginObject()
         writer.name("title")
         this.stringAdapter.toJson(writer, value_.title)
         writer.name("message")
         this.stringAdapter.toJson(writer, value_.message)
         writer.name("resultCode")
         this.resultCodesAdapter.toJson(writer, value_.resultCode)
         writer.name("isDeeplink")
         this.booleanAdapter.toJson(writer, value_.isDeeplink)
         writer.name("allowBackToMethodSelection")
         this.booleanAdapter.toJson(writer, value_.allowBackToMethodSelection)
         writer.endObject()
      }
   }

   /**
    * Runs before any read or write, and the names in options must stay in the order the when
    * branches in fromJson expect.
    */
   init {
      this.options = JsonReader.Options.of("title", "message", "resultCode", "isDeeplink", "allowBackToMethodSelection")
      this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "title")
      this.resultCodesAdapter = moshi.adapter(SdkResultCodes::class.java, emptySet(), "resultCode")
      this.booleanAdapter = moshi.adapter(Boolean::class.java, emptySet(), "isDeeplink")
   }
}
