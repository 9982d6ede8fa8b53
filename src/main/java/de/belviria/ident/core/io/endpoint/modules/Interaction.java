/*
 * Holds one server-described action as Gson reads it: its id, type, text, target and content.
 * Callers check isValid before use and resolve the target through getFormattedTarget. The object
 * travels in a Parcel and compares by all five fields.
 */
package de.belviria.ident.core.io.endpoint.modules;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A button or link of a server module: its text and the target the app calls when it is used.
 */
public class Interaction implements Parcelable {

    @SerializedName("id")
    protected String id;
    @SerializedName("type")
    protected String type;
    @SerializedName("text")
    protected String text;
    @SerializedName("target")
    protected String target;
    @SerializedName("content")
    protected String content;

    public Interaction() {
    }

    /**
     * Reads the five strings in the order writeToParcel writes them: id, type, text, target,
     * content.
     */
    protected Interaction(Parcel in) {
        id = in.readString();
        type = in.readString();
        text = in.readString();
        target = in.readString();
        content = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getTarget() {
        return target;
    }

    public String getContent() {
        return content;
    }

    /**
     * The target without one leading slash, so that a relative target resolves against the base
     * URL of the service.
     */
    public String getFormattedTarget() {
        // Only one slash is removed: "/cases/7/result" becomes "cases/7/result" and "//x" becomes
        // "/x"; a null target is returned as null.
        if (target != null && target.startsWith("/")) {
            return target.substring(1);
        }
        return target;
    }

    public boolean isValid() {
        // TextUtils.isEmpty is true for null and for "", so either one makes the interaction
        // invalid.
        return !TextUtils.isEmpty(target);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Interaction that = (Interaction) o;
        // All five fields take part, compared null-safely with Objects.equals, and hashCode hashes
        // the same five.
        return Objects.equals(id, that.id) && Objects.equals(type, that.type) && Objects.equals(text, that.text)
                && Objects.equals(target, that.target) && Objects.equals(content, that.content);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, type, text, target, content);
    }

    @Override
    public String toString() {
        // content is left out of this text, although equals compares it.
        return "Interaction{id='" + id + "', type='" + type + "', text='" + text + "', target='" + target + "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(text);
        dest.writeString(target);
        dest.writeString(content);
    }

    public static final Creator<Interaction> CREATOR = new Creator<Interaction>() {
        @Override
        public Interaction createFromParcel(Parcel source) {
            return new Interaction(source);
        }

        @Override
        public Interaction[] newArray(int size) {
            return new Interaction[size];
        }
    };
}
