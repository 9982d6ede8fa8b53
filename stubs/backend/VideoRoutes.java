/*
 * Part of the ident backend stand-in (see IdentBackend): the video ident of a case before the
 * call. The texts, photo records, self-assessment fields, sample documents and service centers
 * come from the data file's "video" block; each case's "video" block names its call center
 * category, its modules and the document its user holds: the OCR reads this document's data, not
 * the photos (they are only checked to be JPEGs), and the agent of the call reads it too. The
 * attempts, the OCR result and the self-assessment are kept in the case's "videoIdent" state.
 */
package backend;

import static backend.IdentBackend.link;
import static backend.IdentBackend.notFound;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import backend.IdentBackend.Request;
import backend.IdentBackend.Response;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class VideoRoutes {

    static final ZoneId SERVICE_CENTER_ZONE = ZoneId.of("Europe/Berlin");
    private static final Pattern DOCUMENT_NUMBER = Pattern.compile("[A-Z0-9]{9}");
    private static final int MINIMUM_AGE = 16;

    private VideoRoutes() {
    }

    static void register(IdentBackend backend) {
        // the app config names the ping endpoint of the connection test relative to the API
        JsonObject quality = backend.data().getAsJsonObject("appConfig").getAsJsonObject("connectionQuality");
        if (quality != null && quality.has("pingEndpoint") && !quality.get("pingEndpoint").getAsString().startsWith("http")) {
            quality.addProperty("pingEndpoint", backend.baseUrl() + quality.get("pingEndpoint").getAsString());
        }
        backend.on("GET", "ping", request -> Response.empty());
        backend.on("GET", "cases/{caseId}/videoIdent", request -> videoIdent(backend, request.param("caseId")));
        backend.on("GET", "service-center/info", request -> serviceCenter(backend, request.query.get("category")));
        backend.on("POST", "cases/{caseId}/videoIdent/attempts", request -> createAttempt(backend, request));
        backend.on("PATCH", "cases/{caseId}/videoIdent/attempts/{attemptId}/makeup", request -> attemptData(backend, request, "makeup"));
        backend.on("PATCH", "cases/{caseId}/videoIdent/attempts/{attemptId}/checks", request -> attemptData(backend, request, "checks"));
        backend.on("POST", "cases/{caseId}/videoIdent/attempts/{attemptId}/chatLaunch", request -> chatLaunch(backend, request));
        backend.on("POST", "cases/{caseId}/videoIdent/attempts/{attemptId}/records", request -> records(backend, request));
        backend.on("GET", "cases/{caseId}/videoIdent/selfAssessment/fields", request -> selfAssessmentFields(backend, request));
        backend.on("GET", "cases/{caseId}/videoIdent/selfAssessment/documentData", request -> documentData(backend, request));
        backend.on("PUT", "cases/{caseId}/videoIdent/selfAssessment", request -> selfAssessment(backend, request));
        backend.on("GET", "videoIdent/chatLaunches/{chatLaunchId}", request -> chatCase(backend, request.param("chatLaunchId")));
    }

    private static JsonObject texts(IdentBackend backend) {
        return backend.data().getAsJsonObject("video");
    }

    /** The case, when it offers the video ident. */
    private static JsonObject videoCase(IdentBackend backend, String caseId) {
        return backend.caseOffering(caseId, "video");
    }

    /** The case's video settings; a case without them has both modules and category VIDEO. */
    private static JsonObject settings(JsonObject theCase) {
        return theCase.has("video") ? theCase.getAsJsonObject("video") : new JsonObject();
    }

    private static boolean enabled(JsonObject settings, String module) {
        return !settings.has(module) || settings.get(module).getAsBoolean();
    }

    /** The case's video ident state, made on first use. */
    static JsonObject state(JsonObject theCase) {
        if (!theCase.has("videoIdent")) {
            JsonObject state = new JsonObject();
            state.add("attempts", new JsonArray());
            theCase.add("videoIdent", state);
        }
        return theCase.getAsJsonObject("videoIdent");
    }

    private static JsonObject webUrl(String url) {
        JsonObject callback = new JsonObject();
        callback.addProperty("webUrl", url);
        return callback;
    }

    private static Response videoIdent(IdentBackend backend, String caseId) {
        JsonObject theCase = videoCase(backend, caseId);
        if (theCase == null) {
            return notFound();
        }
        JsonObject texts = texts(backend);
        JsonObject settings = settings(theCase);
        JsonObject response = new JsonObject();
        response.addProperty("caseId", caseId);
        for (String key : new String[]{"bcId", "bcName", "principalDisplayName", "legalEntity", "postidentType"}) {
            if (theCase.has(key)) {
                response.add(key, theCase.get(key));
            }
        }
        response.addProperty("callcenterCategory", settings.has("callcenterCategory")
                ? settings.get("callcenterCategory").getAsString() : "VIDEO");

        JsonObject modules = new JsonObject();
        JsonObject description = texts.getAsJsonObject("processDescription").deepCopy();
        description.getAsJsonObject("legalInfo").getAsJsonObject("acceptTerms").addProperty("target", "cases/" + caseId + "/terms");
        description.getAsJsonObject("continueButton").addProperty("target", "cases/" + caseId + "/videoIdent");
        modules.add("processDescription", description);
        String base = "cases/" + caseId + "/videoIdent/";
        if (enabled(settings, "selfServicePhoto")) {
            JsonObject photos = new JsonObject();
            photos.add("postRecords", link("upload", texts.get("postRecordsText").getAsString(), base + "attempts/{ATTEMPT_ID}/records"));
            photos.add("records", texts.get("records"));
            modules.add("selfServicePhoto", photos);
        }
        if (enabled(settings, "userSelfAssessment")) {
            JsonObject assessment = new JsonObject();
            assessment.addProperty("title", texts.get("selfAssessmentTitle").getAsString());
            assessment.add("createUsa", link("action", null, base + "selfAssessment"));
            assessment.add("getUsa", link("action", null, base + "selfAssessment/fields"));
            assessment.add("documentData", link("action", null, base + "selfAssessment/documentData"));
            modules.add("userSelfAssessment", assessment);
        }
        modules.add("makeupRoom", texts.get("makeupRoom"));
        JsonObject videoChat = new JsonObject();
        videoChat.addProperty("captureUserFacePhoto", true);
        modules.add("videoChat", videoChat);

        // signing cases end on the signing portal, the others at the principal
        boolean signing = theCase.has("postidentType") && theCase.get("postidentType").getAsString().startsWith("signing");
        String principalUrl = theCase.has("callBackUrl") && theCase.getAsJsonObject("callBackUrl").has("webUrl")
                ? theCase.getAsJsonObject("callBackUrl").get("webUrl").getAsString() : "https://portal.example/";
        String successUrl = signing
                ? System.getProperty("ident.signing.url", "https://portal.example/") + "sign/" + caseId : principalUrl;
        JsonObject statusTexts = texts.getAsJsonObject(signing ? "signingStatus" : "identStatus");
        JsonObject status = new JsonObject();
        for (String key : new String[]{"title", "subtitle", "hint"}) {
            status.add(key, statusTexts.get(key));
        }
        status.addProperty("icon", signing ? "SIGNING_ICON" : "OK_ICON");
        status.add("continueButton", link("link", statusTexts.get("continueButtonText").getAsString(), successUrl));
        status.add("callbackUrl", webUrl(successUrl));
        modules.add("identStatus", status);
        JsonObject termination = new JsonObject();
        termination.add("callBackUrlPreliminarySuccess", webUrl(successUrl));
        termination.add("callBackUrlInterruption", webUrl(principalUrl));
        termination.add("toMethodSelection", link("link", texts.get("toMethodSelectionText").getAsString(), "cases/" + caseId));
        termination.addProperty("showSurvey", false);
        modules.add("identCallTermination", termination);
        JsonObject feedback = texts.getAsJsonObject("customerFeedback").deepCopy();
        feedback.getAsJsonObject("continueButton").addProperty("target", "cases/" + caseId + "/feedback");
        modules.add("customerFeedback", feedback);
        response.add("modules", modules);
        return Response.ok(response);
    }

    /**
     * Open when it is not closed for the day (a holiday), today's day of week (1 = Monday) is one
     * of the center's days and the time lies between its opening and closing time ("24:00" is the
     * end of the day); it takes calls when it is open and has agents. The waiting time is the
     * queue times the seconds per caller.
     */
    static JsonObject serviceInfo(JsonObject center, ZonedDateTime now) {
        LocalTime time = now.toLocalTime();
        String closes = center.get("closes").getAsString();
        boolean closedToday = center.has("closedToday") && center.get("closedToday").getAsBoolean();
        boolean open = !closedToday
                && center.get("days").getAsString().contains(String.valueOf(now.getDayOfWeek().getValue()))
                && !time.isBefore(LocalTime.parse(center.get("opens").getAsString()))
                && ("24:00".equals(closes) || time.isBefore(LocalTime.parse(closes)));
        boolean agents = center.get("agentsAvailable").getAsBoolean();
        int queue = center.get("queueSize").getAsInt();
        JsonObject info = new JsonObject();
        info.addProperty("status", open && agents);
        info.addProperty("statusMessage", !open ? "closed" : agents ? "open" : "no agent available");
        info.addProperty("isInBusinessTime", open);
        info.addProperty("businessTime", center.get("businessTime").getAsString()
                + (closedToday ? " " + center.get("closedTodayText").getAsString() : ""));
        info.addProperty("queueSize", queue);
        info.addProperty("time", queue * center.get("secondsPerCaller").getAsLong());
        info.add("agentLanguages", center.get("agentLanguages"));
        return info;
    }

    private static Response serviceCenter(IdentBackend backend, String category) {
        JsonObject centers = texts(backend).getAsJsonObject("serviceCenters");
        if (category == null || !centers.has(category)) {
            return Response.error(404, "CATEGORY_UNKNOWN", "Unbekannte Kategorie: " + category);
        }
        backend.record("serviceCenterInfo", new JsonPrimitive(category));
        return Response.ok(serviceInfo(centers.getAsJsonObject(category), ZonedDateTime.now(SERVICE_CENTER_ZONE)));
    }

    /** A new attempt of the case's video ident; the app keeps its id for the following calls. */
    private static Response createAttempt(IdentBackend backend, Request request) {
        String caseId = request.param("caseId");
        JsonObject theCase = videoCase(backend, caseId);
        if (theCase == null) {
            return notFound();
        }
        JsonArray attempts = state(theCase).getAsJsonArray("attempts");
        JsonObject attempt = new JsonObject();
        attempt.addProperty("attemptId", "A" + (attempts.size() + 1));
        attempt.addProperty("attemptCount", String.valueOf(attempts.size() + 1));
        attempt.addProperty("created", System.currentTimeMillis());
        attempt.add("frontend", request.json());
        attempts.add(attempt);
        backend.record("attempts", attempt);
        JsonObject response = attempt.deepCopy();
        response.remove("frontend");
        return Response.ok(response);
    }

    private static JsonObject attempt(IdentBackend backend, Request request) {
        JsonObject theCase = videoCase(backend, request.param("caseId"));
        if (theCase == null) {
            return null;
        }
        for (JsonElement attempt : state(theCase).getAsJsonArray("attempts")) {
            if (attempt.getAsJsonObject().get("attemptId").getAsString().equals(request.param("attemptId"))) {
                return attempt.getAsJsonObject();
            }
        }
        return null;
    }

    private static Response attemptNotFound() {
        return Response.error(404, "ATTEMPT_NOT_FOUND", "Zu diesem Vorgang gibt es diesen Versuch nicht.");
    }

    /** The make-up room's and the check room's reports: each PATCH adds its values to the attempt's. */
    private static Response attemptData(IdentBackend backend, Request request, String what) {
        JsonObject attempt = attempt(backend, request);
        if (attempt == null) {
            return attemptNotFound();
        }
        if (!attempt.has(what)) {
            attempt.add(what, new JsonObject());
        }
        for (Map.Entry<String, JsonElement> value : request.json().getAsJsonObject().entrySet()) {
            attempt.getAsJsonObject(what).add(value.getKey(), value.getValue());
        }
        backend.record(what, request.json());
        return Response.empty();
    }

    /** The id the chat server knows the attempt's call by. */
    private static Response chatLaunch(IdentBackend backend, Request request) {
        JsonObject attempt = attempt(backend, request);
        if (attempt == null) {
            return attemptNotFound();
        }
        String id = "CL-" + request.param("caseId") + "-" + request.param("attemptId");
        attempt.addProperty("chatLaunchId", id);
        backend.record("chatLaunch", new JsonPrimitive(id));
        JsonObject response = new JsonObject();
        response.addProperty("chatLaunchId", id);
        return Response.ok(response);
    }

    /**
     * For the call center (the agent of the chat server stand-in): the case of a call, found by
     * the chat launch id of its attempt, with its contact data and the document its user holds.
     */
    private static Response chatCase(IdentBackend backend, String chatLaunchId) {
        for (Map.Entry<String, JsonElement> entry : backend.data().getAsJsonObject("cases").entrySet()) {
            JsonObject theCase = entry.getValue().getAsJsonObject();
            JsonArray attempts = theCase.has("videoIdent") ? state(theCase).getAsJsonArray("attempts") : new JsonArray();
            for (JsonElement attempt : attempts) {
                JsonElement launchId = attempt.getAsJsonObject().get("chatLaunchId");
                if (launchId != null && launchId.getAsString().equals(chatLaunchId)) {
                    JsonObject response = new JsonObject();
                    response.addProperty("caseId", entry.getKey());
                    response.add("contactData", theCase.get("contactData"));
                    response.add("document", settings(theCase).get("document"));
                    return Response.ok(response);
                }
            }
        }
        return Response.error(404, "CHAT_LAUNCH_UNKNOWN", "Zu dieser Chat-ID gibt es keinen Versuch.");
    }

    /**
     * The OCR's error. Its button retries with the method selection of the case (the app's retry
     * expects one); a case with the video ident only has no other method: its button ends (the app
     * knows the button by its text).
     */
    private static JsonObject ocrError(IdentBackend backend, String code, String caseId) {
        JsonObject error = texts(backend).getAsJsonObject("ocrErrors").getAsJsonObject(code).deepCopy();
        error.addProperty("errorCode", code);
        String text = backend.caseById(caseId).getAsJsonArray("methods").size() > 1 ? "toMethodSelectionText" : "ocrQuitText";
        error.add("continueButton", link("button", texts(backend).get(text).getAsString(), "cases/" + caseId));
        return error;
    }

    /**
     * The photos of the records, a JPEG part each, named after its record: the OCR reads the
     * case's document (its data, not the photos). An expired document gives VIC_006, one that is not supported
     * VIC_007; a readable one "[{}]" (no error), and its type and country fill the
     * self-assessment.
     */
    private static Response records(IdentBackend backend, Request request) {
        String caseId = request.param("caseId");
        JsonObject attempt = attempt(backend, request);
        if (attempt == null) {
            return attemptNotFound();
        }
        Map<String, byte[]> parts = parts(request);
        for (JsonElement record : texts(backend).getAsJsonArray("records")) {
            String name = record.getAsJsonObject().get("uploadName").getAsString().replaceFirst("\\.[^.]*$", "");
            byte[] photo = parts.get(name);
            if (photo == null || photo.length < 3 || (photo[0] & 0xff) != 0xFF || (photo[1] & 0xff) != 0xD8) {
                return Response.error(400, "RECORD_MISSING", "Das Foto " + name + " fehlt oder ist kein JPEG.");
            }
        }
        backend.record("records", new JsonPrimitive(caseId + ":" + String.join(",", parts.keySet())));
        JsonObject state = state(videoCase(backend, caseId));
        JsonObject document = settings(videoCase(backend, caseId)).getAsJsonObject("document");
        state.remove("ocr");
        if (document == null) {
            return new Response(200, "application/json; charset=utf-8", "[{}]".getBytes(StandardCharsets.UTF_8));
        }
        JsonArray countries = texts(backend).getAsJsonObject("supportedDocuments").getAsJsonArray(document.get("documentType").getAsString());
        if (countries == null || !countries.contains(document.get("documentCountry"))) {
            return Response.ok(ocrError(backend, "VIC_007", caseId));
        }
        if (LocalDate.parse(document.get("validUntil").getAsString()).isBefore(LocalDate.now(SERVICE_CENTER_ZONE))) {
            return Response.ok(ocrError(backend, "VIC_006", caseId));
        }
        state.add("ocr", document);
        return new Response(200, "application/json; charset=utf-8", "[{}]".getBytes(StandardCharsets.UTF_8));
    }

    /** The fields of the form; the choices the OCR read are preselected. */
    private static Response selfAssessmentFields(IdentBackend backend, Request request) {
        JsonObject theCase = videoCase(backend, request.param("caseId"));
        if (theCase == null) {
            return notFound();
        }
        JsonObject ocr = state(theCase).getAsJsonObject("ocr");
        JsonArray fields = texts(backend).getAsJsonArray("selfAssessmentFields").deepCopy();
        for (JsonElement element : fields) {
            JsonObject field = element.getAsJsonObject();
            String key = field.get("key").getAsString();
            if (ocr != null && ocr.has(key) && "choice".equals(field.get("type").getAsString())) {
                field.add("preselectedValue", ocr.get(key));
            }
        }
        return Response.ok(fields);
    }

    /** The sample document of the type (and country) with the places of its fields. */
    private static Response documentData(IdentBackend backend, Request request) {
        String type = request.query.getOrDefault("type", "ID_CARD");
        String country = request.query.get("country");
        JsonObject documents = texts(backend).getAsJsonObject("documentData");
        JsonArray countries = texts(backend).getAsJsonObject("supportedDocuments").getAsJsonArray(type);
        if (!documents.has(type) || country != null && (countries == null || !countries.contains(new JsonPrimitive(country)))) {
            return Response.error(404, "DOCUMENT_UNKNOWN", "Zu diesem Ausweis gibt es kein Muster.");
        }
        return Response.ok(documents.get(type));
    }

    private static LocalDate date(String value) {
        try {
            return LocalDate.parse(value);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /**
     * The answers of the form: each field is checked against its definition and against what
     * the OCR read; the errors go back as [{"parameterName", "errorText"}] with status 400.
     */
    static JsonArray check(JsonArray fields, JsonObject answers, JsonObject ocr, LocalDate today) {
        Map<String, String> errors = new HashMap<>();
        for (JsonElement element : fields) {
            JsonObject field = element.getAsJsonObject();
            String key = field.get("key").getAsString();
            String value = answers.has(key) && !answers.get(key).isJsonNull() ? answers.get(key).getAsString().trim() : "";
            if (value.isEmpty()) {
                if (!field.has("mandatory") || field.get("mandatory").getAsBoolean()) {
                    errors.put(key, "Bitte füllen Sie dieses Feld aus.");
                }
                continue;
            }
            String type = field.get("type").getAsString();
            if ("choice".equals(type)) {
                boolean known = false;
                for (JsonElement choice : field.getAsJsonArray("choices")) {
                    known |= choice.getAsJsonObject().get("key").getAsString().equals(value);
                }
                if (!known) {
                    errors.put(key, "Bitte wählen Sie einen der angebotenen Werte.");
                }
            } else if ("date".equals(type) && date(value) == null) {
                errors.put(key, "Bitte geben Sie ein gültiges Datum ein.");
            } else if (field.has("maxLength") && value.length() > field.get("maxLength").getAsInt()) {
                errors.put(key, "Die Angabe ist zu lang.");
            }
        }
        LocalDate birthDate = answers.has("birthDate") ? date(answers.get("birthDate").getAsString()) : null;
        if (birthDate != null && !errors.containsKey("birthDate") && birthDate.plusYears(MINIMUM_AGE).isAfter(today)) {
            errors.put("birthDate", "Sie müssen mindestens " + MINIMUM_AGE + " Jahre alt sein.");
        }
        LocalDate validUntil = answers.has("validUntil") ? date(answers.get("validUntil").getAsString()) : null;
        if (validUntil != null && !errors.containsKey("validUntil") && validUntil.isBefore(today)) {
            errors.put("validUntil", "Ihr Ausweis ist abgelaufen.");
        }
        String number = answers.has("documentNumber") ? answers.get("documentNumber").getAsString().trim().toUpperCase() : "";
        if (!number.isEmpty() && !errors.containsKey("documentNumber")) {
            if (!DOCUMENT_NUMBER.matcher(number).matches()) {
                errors.put("documentNumber", "Die Ausweisnummer besteht aus 9 Buchstaben und Ziffern.");
            } else if (ocr != null && ocr.has("documentNumber") && !ocr.get("documentNumber").getAsString().equals(number)) {
                errors.put("documentNumber", "Die Ausweisnummer stimmt nicht mit dem Foto Ihres Ausweises überein.");
            }
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, String> error : errors.entrySet()) {
            JsonObject usaError = new JsonObject();
            usaError.addProperty("parameterName", error.getKey());
            usaError.addProperty("errorText", error.getValue());
            result.add(usaError);
        }
        return result;
    }

    private static Response selfAssessment(IdentBackend backend, Request request) {
        JsonObject theCase = videoCase(backend, request.param("caseId"));
        if (theCase == null) {
            return notFound();
        }
        JsonObject answers = request.json().getAsJsonObject();
        JsonArray errors = check(texts(backend).getAsJsonArray("selfAssessmentFields"), answers,
                state(theCase).getAsJsonObject("ocr"), LocalDate.now(SERVICE_CENTER_ZONE));
        if (errors.size() > 0) {
            return Response.json(400, errors);
        }
        state(theCase).add("selfAssessment", answers);
        backend.record("selfAssessment", answers);
        return Response.empty();
    }

    /** The parts of a multipart form by their names. */
    private static Map<String, byte[]> parts(Request request) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        List<String> types = request.headers.get("Content-Type");
        String type = types == null || types.isEmpty() ? "" : types.get(0);
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(at + 9).replace("\"", "");
        for (String part : body.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headersEnd < 0 || name < 0 || name > headersEnd || !part.endsWith("\r\n")) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            parts.put(key, part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
