/*
 * Holds the four strings sent as info with a chat request; Gson writes them under the pi_wf_
 * prefixed keys, so the Java field names never reach the server.
 */
package de.belviria.ident.video.service.models.request;

import com.google.gson.annotations.SerializedName;

/**
 * info details sent with a chat request
 */
public class ChatRequestInfo {
    @SerializedName("pi_wf_bcId")
    String bcId;
    @SerializedName("pi_wf_bcName")
    String bcName;
    @SerializedName("pi_wf_userAgentString")
    String userAgentString;
    @SerializedName("pi_wf_chatLaunchId")
    String chatLaunchId;

    /**
     * All four parameters are strings, so the compiler cannot catch arguments passed in the wrong
     * order.
     */
    public ChatRequestInfo(String bcId, String bcName, String userAgentString, String chatLaunchId) {
        this.bcId = bcId;
        this.bcName = bcName;
        this.userAgentString = userAgentString;
        this.chatLaunchId = chatLaunchId;
    }
}
