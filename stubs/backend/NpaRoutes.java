/*
 * Part of the ident backend stand-in (see IdentBackend): the eID ident of a case and the eID
 * service behind it. The app's eID client (the eCard library stand-in) gets the case's TC token,
 * the service provider's certificate data and requested data groups from the eID server, sends it
 * the data groups the user released with the card, and the app follows the redirect to the
 * refresh address; the case is then processed and finished, which the app polls.
 */
package backend;

import static backend.IdentBackend.notFound;
import static backend.IdentBackend.link;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import backend.IdentBackend.Request;
import backend.IdentBackend.Response;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

final class NpaRoutes {

    private NpaRoutes() {
    }

    static void register(IdentBackend backend) {
        backend.on("GET", "cases/{caseId}/npaIdent", request -> npaIdent(backend, request.param("caseId")));
        backend.on("GET", "cases/{caseId}/eid/tcToken", request -> tcToken(backend, request.param("caseId")));
        backend.on("GET", "eid/{session}", request -> certificate(backend, request.param("session")));
        backend.on("POST", "eid/{session}", request -> authenticate(backend, request));
        backend.on("GET", "cases/{caseId}/eid/refresh", request -> refresh(backend, request));
    }

    /** The case if it offers the eID, else null. */
    private static JsonObject npaCase(IdentBackend backend, String caseId) {
        return backend.caseOffering(caseId, "npa");
    }

    private static String status(JsonObject theCase) {
        return theCase.has("npaStatus") ? theCase.get("npaStatus").getAsString() : "Neu";
    }

    private static JsonObject texts(IdentBackend backend) {
        return backend.data().getAsJsonObject("npa");
    }

    /**
     * The case's eID ident. A case in processing is finished after the number of polls its
     * processing takes.
     */
    private static synchronized Response npaIdent(IdentBackend backend, String caseId) {
        JsonObject theCase = npaCase(backend, caseId);
        if (theCase == null) {
            return notFound();
        }
        if ("InBearbeitung".equals(status(theCase))) {
            int polls = theCase.get("eidPolls").getAsInt();
            theCase.addProperty("eidPolls", polls - 1);
            if (polls <= 0) {
                theCase.addProperty("npaStatus", "Abgeschlossen");
            }
        }
        JsonObject texts = texts(backend);
        JsonObject response = CoreRoutes.casesResponse(backend, caseId, theCase);
        if (theCase.getAsJsonArray("methods").size() > 1) {
            response.add("toMethodSelection", link("link", texts.get("toMethodSelectionText").getAsString(),
                    "cases/" + caseId + "/methodSelection"));
        }
        String status = status(theCase);
        JsonObject caseStatus = new JsonObject();
        caseStatus.addProperty("statusCode", status);
        caseStatus.addProperty("displayText", texts.getAsJsonObject("statusTexts").get(status).getAsString());
        response.add("caseStatus", caseStatus);

        JsonObject description = texts.getAsJsonObject("processDescription").deepCopy();
        description.getAsJsonObject("legalInfo").getAsJsonObject("acceptTerms").addProperty("target", "cases/" + caseId + "/terms");
        description.getAsJsonObject("continueButton").addProperty("target", "cases/" + caseId + "/npaIdent");
        JsonObject feedback = texts.getAsJsonObject("customerFeedback").deepCopy();
        feedback.getAsJsonObject("continueButton").addProperty("target", "cases/" + caseId + "/feedback");
        JsonObject modules = new JsonObject();
        modules.add("processDescription", description);
        modules.add("npaIdent", texts.get("npaIdent"));
        modules.add("customerFeedback", feedback);
        if ("Abgeschlossen".equals(status)) {
            JsonObject identity = theCase.getAsJsonObject("eidIdentity");
            JsonObject identStatus = texts.getAsJsonObject("identStatus").deepCopy();
            identStatus.addProperty("subtitle", String.format(identStatus.get("subtitle").getAsString(),
                    identity.get("GivenNames").getAsString() + " " + identity.get("FamilyNames").getAsString(),
                    theCase.get("principalDisplayName").getAsString()));
            String callback = "https://portal.example/" + theCase.get("bcId").getAsString() + "/ident?caseId=" + caseId;
            JsonObject callbackUrl = new JsonObject();
            callbackUrl.addProperty("webUrl", callback);
            identStatus.add("callbackUrl", callbackUrl);
            identStatus.add("continueButton", link("link", "Zurück zu " + theCase.get("principalDisplayName").getAsString(), callback));
            modules.add("identStatus", identStatus);
        }
        response.add("modules", modules);
        return Response.ok(response);
    }

    /** A new session of the eID service for a case that still waits for its eID. */
    private static synchronized Response tcToken(IdentBackend backend, String caseId) {
        JsonObject theCase = npaCase(backend, caseId);
        if (theCase == null) {
            return notFound();
        }
        if (!"Neu".equals(status(theCase))) {
            return Response.error(409, "CASE_CLOSED", "Der Vorgang ist nicht mehr offen.");
        }
        String session = UUID.randomUUID().toString();
        theCase.addProperty("eidSession", session);
        theCase.remove("eidResult");
        String base = backend.baseUrl();
        String refresh = base + "cases/" + caseId + "/eid/refresh";
        String token = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<TCTokenType>\n"
                + "  <ServerAddress>" + base + "eid/" + session + "</ServerAddress>\n"
                + "  <SessionIdentifier>" + session + "</SessionIdentifier>\n"
                + "  <RefreshAddress>" + refresh + "</RefreshAddress>\n"
                + "  <CommunicationErrorAddress>" + refresh + "</CommunicationErrorAddress>\n"
                + "  <Binding>urn:liberty:paos:2006-08</Binding>\n"
                + "  <PathSecurity-Protocol>urn:ietf:rfc:4279</PathSecurity-Protocol>\n"
                + "</TCTokenType>\n";
        return new Response(200, "text/xml; charset=utf-8", token.getBytes(StandardCharsets.UTF_8));
    }

    /** The case of an open session of the eID service, or null. */
    private static JsonObject sessionCase(IdentBackend backend, String session) {
        for (Map.Entry<String, JsonElement> entry : backend.data().getAsJsonObject("cases").entrySet()) {
            JsonObject theCase = entry.getValue().getAsJsonObject();
            if (theCase.has("eidSession") && theCase.get("eidSession").getAsString().equals(session)) {
                return theCase;
            }
        }
        return null;
    }

    /** The certificate description of the service provider and the data groups it reads. */
    private static synchronized Response certificate(IdentBackend backend, String session) {
        JsonObject theCase = sessionCase(backend, session);
        if (theCase == null) {
            return Response.error(404, "SESSION_NOT_FOUND", "Unbekannte Sitzung.");
        }
        JsonObject certificate = texts(backend).getAsJsonObject("certificate").deepCopy();
        certificate.addProperty("issuer", theCase.get("legalEntity").getAsString());
        certificate.addProperty("termsOfUsage", String.format(certificate.get("termsOfUsage").getAsString(),
                theCase.get("legalEntity").getAsString(), theCase.get("bcName").getAsString()));
        return Response.ok(certificate);
    }

    /**
     * The data groups the card released: the session ends; the result is ok when every required
     * data group came, else the client is at fault (or the server, when its operator says so).
     */
    private static synchronized Response authenticate(IdentBackend backend, Request request) {
        JsonObject theCase = sessionCase(backend, request.param("session"));
        if (theCase == null) {
            return Response.error(404, "SESSION_NOT_FOUND", "Unbekannte Sitzung.");
        }
        JsonObject released = request.json().getAsJsonObject();
        backend.record("eidAuthentications", released);
        theCase.remove("eidSession");
        JsonObject result = new JsonObject();
        // the operator's switch npa.failure (e.g. "serverError"; null: off) fails every authentication
        if (texts(backend).has("failure") && !texts(backend).get("failure").isJsonNull()) {
            result.addProperty("ResultMajor", "error");
            result.addProperty("ResultMinor", texts(backend).get("failure").getAsString());
            return Response.ok(result);
        }
        for (JsonElement item : texts(backend).getAsJsonObject("certificate").getAsJsonArray("read")) {
            String name = item.getAsJsonObject().get("name").getAsString();
            if (item.getAsJsonObject().get("required").getAsBoolean() && !released.has(name)) {
                result.addProperty("ResultMajor", "error");
                result.addProperty("ResultMinor", "clientError");
                return Response.ok(result);
            }
        }
        theCase.add("eidResult", released);
        result.addProperty("ResultMajor", "ok");
        return Response.ok(result);
    }

    /**
     * The service provider's refresh address, where the eID client sends the user with the
     * result: an ok after a successful authentication puts the case into processing.
     */
    private static synchronized Response refresh(IdentBackend backend, Request request) {
        JsonObject theCase = npaCase(backend, request.param("caseId"));
        if (theCase == null) {
            return notFound();
        }
        String major = request.query.getOrDefault("ResultMajor", "");
        backend.record("eidRefresh", new JsonPrimitive(request.param("caseId") + " " + major
                + (request.query.containsKey("ResultMinor") ? " " + request.query.get("ResultMinor") : "")));
        if ("ok".equals(major) && theCase.has("eidResult") && "Neu".equals(status(theCase))) {
            theCase.add("eidIdentity", theCase.remove("eidResult"));
            theCase.addProperty("npaStatus", "InBearbeitung");
            theCase.addProperty("eidPolls", texts(backend).get("processingPolls").getAsInt());
        }
        String page = "<html><body>" + ("ok".equals(major) ? "Vielen Dank. Ihre Daten werden geprüft." : "Die Identifizierung ist fehlgeschlagen.") + "</body></html>";
        return new Response(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
