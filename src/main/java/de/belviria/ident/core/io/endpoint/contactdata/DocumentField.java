package de.belviria.ident.core.io.endpoint.contactdata;

import com.google.gson.annotations.SerializedName;

/**
 * Where a field sits on a document image: its key, its box (as fractions of the image) and its
 * side ("frontSide" or "backSide").
 */
public class DocumentField {

    @SerializedName("key")
    private String key;
    @SerializedName("x")
    private float x;
    @SerializedName("y")
    private float y;
    @SerializedName("width")
    private float width;
    @SerializedName("height")
    private float height;
    @SerializedName("side")
    private String side;

    public String getKey() {
        return key;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getSide() {
        return side;
    }
}
