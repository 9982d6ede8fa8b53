package de.belviria.ident.video.service.server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import de.belviria.ident.video.service.VideochatException;
import de.belviria.ident.video.service.models.response.AgentData;
import de.belviria.ident.video.service.models.response.IDCard;
import de.belviria.ident.video.service.models.response.SigningRedirectToken;
import de.belviria.ident.video.service.models.response.TanCheckResponse;

import javax.annotation.concurrent.NotThreadSafe;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation marks instances as not for shared use across threads. One Gson instance serves
 * every instance parse method.
 */
@NotThreadSafe
public class ResponseParser {

    /**
     * Fields map in UPPER_CAMEL_CASE, so a Java field agentName reads the JSON key AgentName.
     */
    private final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
            .create();

    /**
     * Parst die eingehende {@code metaInformation} und liefert den aktuellen Zustand des Ident-Prozesses.
     *
     * @param message Erhaltene MetaInformation
     * @return Aktueller Zustand
     * @throws JSONException Wenn der String nicht geparst werden kann/korrekt ist.
     * @throws VideochatException Wenn der Zustand unbekannt ist.
     */
    public static WorkflowState parseWorkflowState(String message) throws JSONException, VideochatException {
        // Only the workflowActiveState key is read. A missing key throws JSONException, and an
        // unknown value throws VideochatException.
        JSONObject metaInformation = new JSONObject(message);
        return WorkflowState.fromString(metaInformation.getString("workflowActiveState"));
    }

    /**
     * Parst die eingehende {@code metaInformation} und liest die Ausweisdaten ein.
     *
     * @param message Erhaltene Message
     * @return Ausweisdaten
     * @throws JsonParseException Wenn der String nicht geparst werden kann/korrekt ist.
     */
    public IDCard parseIdCard(String message) throws JsonParseException {
        // A null message gives null, as Gson returns null for null input.
        return gson.fromJson(message, IDCard.class);
    }

    /**
     * Parst die eingehende {@code metaInformation} die ein Json enthält, welches das Token für eine
     * Signatur enthält.
     *
     * @param message Erhaltene Message
     * @return Signatur-Token
     * @throws JsonParseException Wenn der String nicht geparst werden kann/korrekt ist.
     */
    public SigningRedirectToken parseSigningRedirectToken(String message) throws JsonParseException {
        return gson.fromJson(message, SigningRedirectToken.class);
    }

    /**
     * Parst die eingehende {@code metaInformation} als TAN-Überprüfungsantwort.
     *
     * @param message Erhaltene Message
     * @return Antwort zur TAN
     */
    public TanCheckResponse parseTanCheckResponse(String message) {
        // Malformed input throws Gson's unchecked JsonSyntaxException here, although no throws
        // clause names it.
        return gson.fromJson(message, TanCheckResponse.class);
    }

    /**
     * Parst die eingehende {@code metaInformation} als Agenten-Daten.
     *
     * @param message Erhaltene Message
     * @return Agenten-Daten
     */
    public AgentData parseAgentData(String message) {
        return gson.fromJson(message, AgentData.class);
    }

}
