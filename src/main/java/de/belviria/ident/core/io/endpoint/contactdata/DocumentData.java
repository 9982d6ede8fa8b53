/*
 * Holds what Gson reads for a document: its front and back sample images and the field boxes, each
 * of which names the side it lies on.
 */
package de.belviria.ident.core.io.endpoint.contactdata;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A document's sample images and where its fields sit on them.
 */
public class DocumentData {

    @SerializedName("imageFrontSide")
    private String imageFrontSide;
    @SerializedName("imageBackSide")
    private String imageBackSide;
    @SerializedName("fields")
    private List<DocumentField> fields;

    public String getImageFrontSide() {
        return imageFrontSide;
    }

    public String getImageBackSide() {
        return imageBackSide;
    }

    public List<DocumentField> getFields() {
        return fields;
    }
}
