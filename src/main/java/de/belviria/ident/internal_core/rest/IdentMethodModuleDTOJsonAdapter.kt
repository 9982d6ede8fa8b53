/*
 * Converts IdentMethodModuleDTO to and from a JSON object by handing each of its eleven keys to an
 * adapter for that section's type, all built once from the Moshi instance in the constructor.
 * fromJson walks the object key by key, gathers sections into locals and builds the DTO at the
 * end, while toJson writes the keys back in a fixed order. No section is required, so a missing,
 * null or unknown key never makes reading fail here, though a section's own adapter can still
 * throw.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IdentMethodModuleDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IdentMethodModuleDTO>() {
  /**
   * selectName returns the position of the matched name in this list, and the when branches 0 to
   * 10 in fromJson rely on this exact order, so adding or reordering a key means changing both
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("identMethodSelection",
      "processDescription", "basicIdent", "videoChat", "makeupRoom", "identCallTermination",
      "identStatus", "identStatusUpdate", "customerFeedback", "selfServicePhoto",
      "userSelfAssessment")

  /**
   * Moshi's class adapters accept a JSON null and return null, which the nullable type records;
   * the third argument only labels the field.
   */
  private val identMethodSelectionAdapter: JsonAdapter<IdentMethodSelectionDTO?> =
      moshi.adapter(IdentMethodSelectionDTO::class.java, emptySet(), "identMethodSelection")

  private val processDescriptionAdapter: JsonAdapter<ProcessDescriptionDTO?> =
      moshi.adapter(ProcessDescriptionDTO::class.java, emptySet(), "processDescription")

  private val basicIdentAdapter: JsonAdapter<BasicIdentDTO?> = moshi.adapter(BasicIdentDTO::class.java,
      emptySet(), "basicIdent")

  private val videoChatAdapter: JsonAdapter<VideoChatDTO?> = moshi.adapter(VideoChatDTO::class.java,
      emptySet(), "videoChat")

  private val makeupRoomAdapter: JsonAdapter<MakeupRoomDTO?> = moshi.adapter(MakeupRoomDTO::class.java,
      emptySet(), "makeupRoom")

  private val identCallTerminationAdapter: JsonAdapter<IdentCallTerminationDTO?> =
      moshi.adapter(IdentCallTerminationDTO::class.java, emptySet(), "identCallTermination")

  private val identStatusAdapter: JsonAdapter<IdentStatusDTO?> =
      moshi.adapter(IdentStatusDTO::class.java, emptySet(), "identStatus")

  private val identStatusUpdateAdapter: JsonAdapter<IdentStatusUpdateDTO?> =
      moshi.adapter(IdentStatusUpdateDTO::class.java, emptySet(), "identStatusUpdate")

  private val customerFeedbackAdapter: JsonAdapter<CustomerFeedbackDTO?> =
      moshi.adapter(CustomerFeedbackDTO::class.java, emptySet(), "customerFeedback")

  /**
   * Matching uses the key string "selfServicePhoto"; the Kotlin type name plays no part in it.
   */
  private val selfServicePhotoAdapter: JsonAdapter<SelfServicePhotosDto?> =
      moshi.adapter(SelfServicePhotosDto::class.java, emptySet(), "selfServicePhoto")

  private val userSelfAssessmentAdapter: JsonAdapter<UserSelfAssessmentModuleDTO?> =
      moshi.adapter(UserSelfAssessmentModuleDTO::class.java, emptySet(), "userSelfAssessment")

  /**
   * Only a label for debugging output; changing it does not affect parsing.
   */
  override fun toString(): String = "GeneratedJsonAdapter(IdentMethodModuleDTO)"

  /**
   * Every local starts as null, so a key absent from the input leaves its section null in the
   * result, and a key that occurs twice keeps its later value. Example:
   * {"videoChat":{...},"foo":1} fills only videoChat, skips foo and returns a DTO whose other ten
   * sections are null.
   */
  override fun fromJson(reader: JsonReader): IdentMethodModuleDTO {
    var identMethodSelection: IdentMethodSelectionDTO? = null
    var processDescription: ProcessDescriptionDTO? = null
    var basicIdent: BasicIdentDTO? = null
    var videoChat: VideoChatDTO? = null
    var makeupRoom: MakeupRoomDTO? = null
    var identCallTermination: IdentCallTerminationDTO? = null
    var identStatus: IdentStatusDTO? = null
    var identStatusUpdate: IdentStatusUpdateDTO? = null
    var customerFeedback: CustomerFeedbackDTO? = null
    var selfServicePhoto: SelfServicePhotosDto? = null
    var userSelfAssessment: UserSelfAssessmentModuleDTO? = null
    // beginObject throws if the next token is not an object, so a JSON array or string fails
    // before any field is read.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName compares the next name against options without allocating a String; -1 means no
      // match and leaves the name unconsumed.
      when (reader.selectName(options)) {
        0 -> identMethodSelection = identMethodSelectionAdapter.fromJson(reader)
        1 -> processDescription = processDescriptionAdapter.fromJson(reader)
        2 -> basicIdent = basicIdentAdapter.fromJson(reader)
        3 -> videoChat = videoChatAdapter.fromJson(reader)
        4 -> makeupRoom = makeupRoomAdapter.fromJson(reader)
        5 -> identCallTermination = identCallTerminationAdapter.fromJson(reader)
        6 -> identStatus = identStatusAdapter.fromJson(reader)
        7 -> identStatusUpdate = identStatusUpdateAdapter.fromJson(reader)
        8 -> customerFeedback = customerFeedbackAdapter.fromJson(reader)
        9 -> selfServicePhoto = selfServicePhotoAdapter.fromJson(reader)
        10 -> userSelfAssessment = userSelfAssessmentAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName consumes the unmatched key and skipValue discards its
          // whole value, nested objects included, so the loop resumes at the next key. If the
          // reader is set to fail on unknown names, skipName throws here instead.
          reader.skipValue()
        }
      }
    }
    // Closes the object opened by beginObject; the loop above has already consumed every name
    // inside it.
    reader.endObject()
    // No defaults or required checks apply, so each argument is passed exactly as read, nulls
    // included.
    return IdentMethodModuleDTO(
        identMethodSelection = identMethodSelection,
        processDescription = processDescription,
        basicIdent = basicIdent,
        videoChat = videoChat,
        makeupRoom = makeupRoom,
        identCallTermination = identCallTermination,
        identStatus = identStatus,
        identStatusUpdate = identStatusUpdate,
        customerFeedback = customerFeedback,
        selfServicePhoto = selfServicePhoto,
        userSelfAssessment = userSelfAssessment
    )
  }

  /**
   * A null DTO is rejected outright; callers that may hold null must use this adapter's nullSafe()
   * wrapper, as the message says.
   */
  override fun toJson(writer: JsonWriter, value_: IdentMethodModuleDTO?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eleven names are written in the same order as options, even when a value is null;
    // whether such a pair appears as null or is left out depends on the writer's serializeNulls
    // setting.
    writer.beginObject()
    writer.name("identMethodSelection")
    identMethodSelectionAdapter.toJson(writer, value_.identMethodSelection)
    writer.name("processDescription")
    processDescriptionAdapter.toJson(writer, value_.processDescription)
    writer.name("basicIdent")
    basicIdentAdapter.toJson(writer, value_.basicIdent)
    writer.name("videoChat")
    videoChatAdapter.toJson(writer, value_.videoChat)
    writer.name("makeupRoom")
    makeupRoomAdapter.toJson(writer, value_.makeupRoom)
    writer.name("identCallTermination")
    identCallTerminationAdapter.toJson(writer, value_.identCallTermination)
    writer.name("identStatus")
    identStatusAdapter.toJson(writer, value_.identStatus)
    writer.name("identStatusUpdate")
    identStatusUpdateAdapter.toJson(writer, value_.identStatusUpdate)
    writer.name("customerFeedback")
    customerFeedbackAdapter.toJson(writer, value_.customerFeedback)
    writer.name("selfServicePhoto")
    selfServicePhotoAdapter.toJson(writer, value_.selfServicePhoto)
    writer.name("userSelfAssessment")
    userSelfAssessmentAdapter.toJson(writer, value_.userSelfAssessment)
    writer.endObject()
  }
}
