/*
 * Stand-in for the German ID card's chip (nPA), which the eCard library stand-in (org.openecard.*)
 * talks to: a simulated card with its secrets (transport PIN, PIN, CAN), the PIN retry
 * counter, the PUK's remaining uses and the data groups the eID function releases. The cards of a run come from the data
 * file eidcard/cards.json and are known by the id of their NFC tag; their state lasts for the run.
 */
package eidcard;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EidCard {

    private static Map<String, EidCard> cards;

    public final String name;
    public final byte[] tagId;
    private final String can;
    private final Map<String, String> data = new LinkedHashMap<>();
    private String pin;
    private String transportPin;
    private int retryCounter;
    private int pukUses;
    private boolean deactivated;
    private boolean canVerified;

    private EidCard(String name, int index, JsonObject json) {
        this.name = name;
        tagId = new byte[]{0x08, 0x1d, 0x4e, (byte) index};
        pin = string(json, "pin");
        transportPin = string(json, "transportPin");
        can = string(json, "can");
        retryCounter = json.has("retryCounter") ? json.get("retryCounter").getAsInt() : 3;
        pukUses = json.has("pukUses") ? json.get("pukUses").getAsInt() : 10;
        deactivated = json.has("deactivated") && json.get("deactivated").getAsBoolean();
        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("data").entrySet()) {
            data.put(e.getKey(), e.getValue().getAsString());
        }
    }

    private static String string(JsonObject json, String key) {
        return json.has(key) ? json.get(key).getAsString() : null;
    }

    /** The cards of the data file, in their first state. */
    public static synchronized void reset() {
        cards = new LinkedHashMap<>();
        JsonObject all = JsonParser.parseReader(new InputStreamReader(
                EidCard.class.getResourceAsStream("/eidcard/cards.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        int index = 1;
        for (Map.Entry<String, JsonElement> e : all.entrySet()) {
            cards.put(e.getKey(), new EidCard(e.getKey(), index++, e.getValue().getAsJsonObject()));
        }
    }

    /** The card of the data file with this name, or the first one for null. */
    public static synchronized EidCard byName(String name) {
        if (cards == null) {
            reset();
        }
        return name == null || name.isEmpty() ? cards.values().iterator().next() : cards.get(name);
    }

    /** The card whose NFC tag has this id, or null. */
    public static synchronized EidCard byTagId(byte[] id) {
        if (cards == null) {
            reset();
        }
        for (EidCard card : cards.values()) {
            if (java.util.Arrays.equals(card.tagId, id)) {
                return card;
            }
        }
        return null;
    }

    /** A new contact with the reader: the chip forgets a CAN given before. */
    public synchronized void connect() {
        canVerified = false;
    }

    public synchronized boolean isDeactivated() {
        return deactivated;
    }

    public synchronized int retryCounter() {
        return retryCounter;
    }

    /** With one try left the PIN is suspended until the CAN is given. */
    public synchronized boolean isSuspended() {
        return retryCounter == 1 && !canVerified;
    }

    public synchronized boolean isPukBlocked() {
        return retryCounter == 0 && pukUses == 0;
    }

    public synchronized boolean verifyCan(String value) {
        canVerified = can.equals(value);
        return canVerified;
    }

    /**
     * Checks the PIN (the transport PIN while it has not been changed): a right one resets the
     * counter, a wrong one lowers it. A blocked, suspended or deactivated PIN checks nothing.
     */
    public synchronized boolean verifyPin(String value) {
        if (deactivated || retryCounter == 0 || isSuspended()) {
            return false;
        }
        if (value != null && value.equals(transportPin != null ? transportPin : pin)) {
            retryCounter = 3;
            canVerified = false;
            return true;
        }
        retryCounter--;
        return false;
    }

    /** Sets a new 6-digit PIN after the current (transport) PIN has been verified. */
    public synchronized boolean changePin(String oldPin, String newPin) {
        if (newPin == null || !newPin.matches("\\d{6}") || !verifyPin(oldPin)) {
            return false;
        }
        pin = newPin;
        transportPin = null;
        return true;
    }

    /** A data group the eID function releases after a successful PIN, or null. */
    public synchronized String read(String attribute) {
        return data.get(attribute);
    }
}
