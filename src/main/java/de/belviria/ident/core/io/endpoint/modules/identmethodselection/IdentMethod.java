/*
 * Lists the identification methods, with Gson mapping each lowercase JSON value onto a constant.
 */
package de.belviria.ident.core.io.endpoint.modules.identmethodselection;

import com.google.gson.annotations.SerializedName;

public enum IdentMethod {

    @SerializedName(value = "video")
    VIDEOIDENT,

    @SerializedName(value = "photo")
    PHOTOIDENT,

    @SerializedName(value = "basic")
    BASIC,

    @SerializedName(value = "npa")
    NPA
}
