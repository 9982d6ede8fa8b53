/*
 * Holds one report event in five final fields whose JSON key names are fixed by Gson's
 * SerializedName annotations. The constructor turns a string map into a JsonObject context.
 * Equality, hashing and the text form all use the same five fields.
 */
package de.belviria.ident.core.reporting.data;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.Objects;

public class ReportMessage
{
   @SerializedName("eventContext")
   private final JsonObject eventContext;

   @SerializedName("eventId")
   private final String eventId;

   @SerializedName("eventStatus")
   private final EventStatus eventStatus;

   @SerializedName("eventType")
   private final String eventType;

   @SerializedName("message")
   private final String message;

   public ReportMessage(final Map<String, String> someEventContext, final String someIdentId, final EventStatus someStatus, final String someType, final String someMessage)
   {
      // A null map and an empty map both leave eventContext null, so under Gson's default settings
      // the key is left out instead of being written as an empty object.
      if ((someEventContext != null) && (someEventContext.size() > 0))
      {
         final JsonObject obj = new JsonObject();
         for (final Map.Entry<String, String> entry : someEventContext.entrySet())
         {
            // Each value is stored as a JSON string, and a null value becomes JsonNull.
            obj.addProperty(entry.getKey(), entry.getValue());
         }
         this.eventContext = obj;
      }
      else
      {
         this.eventContext = null;
      }
      this.eventId = someIdentId;
      this.eventStatus = someStatus;
      this.eventType = someType;
      this.message = someMessage;
   }

   @Override
   public boolean equals(Object obj)
   {
      if (this == obj)
      {
         return true;
      }
      // Exact class comparison rather than instanceof, so an instance of a subclass never equals a
      // ReportMessage.
      if (obj == null || ReportMessage.class != obj.getClass())
      {
         return false;
      }
      ReportMessage that = (ReportMessage) obj;
      // Maps with the same entries give equal JsonObjects and so equal messages. A null map and an
      // empty map both yield a null context and also match.
      return Objects.equals(this.eventContext, that.eventContext) &&
            Objects.equals(this.eventId, that.eventId) &&
            this.eventStatus == that.eventStatus &&
            Objects.equals(this.eventType, that.eventType) &&
            Objects.equals(this.message, that.message);
   }

   @Override
   public int hashCode()
   {
      return Objects.hash(this.eventContext, this.eventId, this.eventStatus, this.eventType, this.message);
   }

   @Override
   public String toString()
   {
      // eventContext and eventType are printed without quotes, while the other three fields are
      // quoted.
      return "ReportMessage{" +
            "eventContext=" + this.eventContext +
            ", eventId='" + this.eventId + "'" +
            ", eventStatus='" + this.eventStatus + "'" +
            ", eventType=" + this.eventType +
            ", message='" + this.message + "'" +
            "}";
   }
}
