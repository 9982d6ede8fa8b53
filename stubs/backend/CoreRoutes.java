/*
 * Part of the ident backend stand-in (see IdentBackend): the app's configuration, the case look-up
 * with its method selection, the user start and the contact data, device tokens and the app log.
 */
package backend;

import static backend.IdentBackend.notFound;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.IdentBackend.Request;
import backend.IdentBackend.Response;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CoreRoutes {

    private static final Pattern CASE_ID = Pattern.compile("[A-Z0-9]{12}");
    private static final Pattern APP_VERSION = Pattern.compile("Postidentapp/.*/(\\d+(?:\\.\\d+)*)$");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern PHONE = Pattern.compile("\\+?[0-9 /-]{6,20}");
    /** The values that the contact-data request carries; the case's other fields are not part of it. */
    private static final Set<String> REQUEST_KEYS = new HashSet<>(Arrays.asList("salutation", "firstName", "lastName", "mobilePhone", "email"));

    /** The continue target of each ident method, relative to the API path. */
    static String methodTarget(String caseId, String method) {
        return "cases/" + caseId + "/" + method + "Ident";
    }

    private CoreRoutes() {
    }

    static void register(IdentBackend backend) {
        backend.on("GET", "app-config", request -> appConfig(backend, request));
        backend.on("GET", "cases/{caseId}", request -> caseLookUp(backend, request.param("caseId")));
        backend.on("POST", "cases/{caseId}/userStarts", request -> {
            JsonObject theCase = backend.caseById(request.param("caseId"));
            if (theCase == null) {
                return notFound();
            }
            backend.record("userStarts", new com.google.gson.JsonPrimitive(request.param("caseId")));
            return Response.empty();
        });
        backend.on("PUT", "cases/{caseId}/contactData", request -> contactData(backend, request));
        backend.on("POST", "cases/{caseId}/deviceTokens", request -> {
            backend.record("deviceTokens", request.json());
            return Response.empty();
        });
        backend.on("PUT", "deviceTokens", request -> {
            backend.record("deviceTokenUpdates", request.json());
            return Response.empty();
        });
        backend.on("PUT", "deviceTokens/remove", request -> {
            backend.record("deviceTokenRemovals", request.json());
            return Response.empty();
        });
        backend.on("POST", "reports/app/logs", request -> {
            for (JsonElement report : request.json().getAsJsonArray()) {
                backend.record("reports", report);
            }
            return Response.empty();
        });
    }

    /** The config of the data file; forceUpdate when the app's version is older than the current one. */
    private static Response appConfig(IdentBackend backend, Request request) {
        JsonObject config = backend.data().getAsJsonObject("appConfig").deepCopy();
        String agent = request.headers.containsKey("User-agent") ? request.headers.get("User-agent").get(0) : "";
        Matcher version = APP_VERSION.matcher(agent);
        String current = config.get("currentVersion").getAsString();
        config.addProperty("forceUpdate", version.find() && compareVersions(version.group(1), current) < 0);
        return Response.ok(config);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static Response caseLookUp(IdentBackend backend, String caseId) {
        if (!CASE_ID.matcher(caseId).matches()) {
            return Response.error(400, "CASE_ID_INVALID", "Die Vorgangsnummer ist ungültig.");
        }
        JsonObject theCase = backend.caseById(caseId);
        if (theCase == null) {
            return notFound();
        }
        if (!theCase.has("contactData")) {
            JsonObject missing = new JsonObject();
            missing.add("contactData", theCase.getAsJsonArray("requiredContactData"));
            return Response.json(422, missing);
        }
        return Response.ok(casesResponse(backend, caseId, theCase));
    }

    /** The case with the selection of its ident methods. */
    static JsonObject casesResponse(IdentBackend backend, String caseId, JsonObject theCase) {
        JsonObject response = new JsonObject();
        response.addProperty("caseId", caseId);
        for (String key : new String[]{"bcId", "bcName", "principalDisplayName", "legalEntity", "postidentType"}) {
            if (theCase.has(key)) {
                response.add(key, theCase.get(key));
            }
        }
        JsonObject texts = backend.data().getAsJsonObject("methodTexts");
        JsonArray choices = new JsonArray();
        for (JsonElement method : theCase.getAsJsonArray("methods")) {
            String name = method.getAsString();
            JsonObject info = texts.getAsJsonObject(name).deepCopy();
            info.addProperty("method", name);
            JsonObject button = new JsonObject();
            button.addProperty("type", "link");
            button.addProperty("text", info.has("buttonText") ? info.remove("buttonText").getAsString() : "Weiter");
            button.addProperty("target", methodTarget(caseId, name));
            info.add("continueButton", button);
            choices.add(info);
        }
        JsonObject selection = new JsonObject();
        selection.addProperty("header", backend.data().get("methodSelectionHeader").getAsString());
        selection.add("methodChoice", choices);
        JsonObject modules = new JsonObject();
        modules.add("identMethodSelection", selection);
        response.add("modules", modules);
        return response;
    }

    /** Checks the request's mandatory fields against the case's field list, keeps them and answers the case. */
    private static Response contactData(IdentBackend backend, Request request) {
        String caseId = request.param("caseId");
        JsonObject theCase = backend.caseById(caseId);
        if (theCase == null) {
            return notFound();
        }
        JsonObject sent = request.json().getAsJsonObject();
        JsonArray fields = theCase.has("requiredContactData") ? theCase.getAsJsonArray("requiredContactData") : new JsonArray();
        for (JsonElement element : fields) {
            JsonObject field = element.getAsJsonObject();
            String key = field.get("key").getAsString();
            if (!REQUEST_KEYS.contains(key)) {
                continue;
            }
            String value = sent.has(key) && !sent.get(key).isJsonNull() ? sent.get(key).getAsString().trim() : "";
            boolean mandatory = !field.has("mandatory") || field.get("mandatory").getAsBoolean();
            String type = field.get("type").getAsString();
            if (mandatory && value.isEmpty()
                    || !value.isEmpty() && ("email".equals(type) && !EMAIL.matcher(value).matches()
                    || "phone".equals(type) && !PHONE.matcher(value).matches())) {
                return Response.error(400, "CONTACT_DATA_INVALID", field.get("display").getAsString() + " fehlt oder ist ungültig.");
            }
        }
        backend.record("contactData", sent);
        theCase.add("contactData", sent);
        return Response.ok(casesResponse(backend, caseId, theCase));
    }
}
