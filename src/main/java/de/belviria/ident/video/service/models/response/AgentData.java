/*
 * Reads the agent name from the key workflowUpdateAgentName; the getter returns null when the
 * response lacks that key.
 */
package de.belviria.ident.video.service.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * agent data sent from server
 */
public class AgentData extends FromServer {
    @SerializedName("workflowUpdateAgentName")
    private String workflowUpdateAgentName;

    public String getWorkflowUpdateAgentName() {
        return workflowUpdateAgentName;
    }
}
