/*
 * Part of the ident backend stand-in (see IdentBackend): the photo ident of a case. Its groups
 * and steps come from the data file's "photo" block, their states and the case status from the
 * case's "photoIdent" block; the upload of the zipped documents is checked step by step and moves
 * the case to "in progress", and the review (a step closed or rejected, the case done) is a route
 * of its own, as the backend's agents would do it.
 */
package backend;

import static backend.IdentBackend.notFound;
import static backend.IdentBackend.link;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import backend.IdentBackend.Request;
import backend.IdentBackend.Response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class PhotoRoutes {

    /** The largest file a step may send. */
    static final long MAX_FILE_BYTES = 15L * 1024 * 1024;

    private PhotoRoutes() {
    }

    static void register(IdentBackend backend) {
        backend.on("GET", "cases/{caseId}/photoIdent", request -> photoIdent(backend, request.param("caseId")));
        backend.on("PUT", "cases/{caseId}/photoIdent/documents", request -> documents(backend, request));
        backend.on("PUT", "cases/{caseId}/photoIdent/review", request -> review(backend, request));
    }

    /** The case's photo ident state, made on first use: a new case with no step taken. */
    static JsonObject state(JsonObject theCase) {
        if (!theCase.has("photoIdent")) {
            JsonObject state = new JsonObject();
            state.addProperty("statusCode", "Neu");
            state.add("steps", new JsonObject());
            theCase.add("photoIdent", state);
        }
        return theCase.getAsJsonObject("photoIdent");
    }

    private static JsonObject photoCase(IdentBackend backend, String caseId) {
        return backend.caseOffering(caseId, "photo");
    }

    /** The step's state in the case ({"status", "statusMessage"}), OPEN when it has none. */
    private static JsonObject stepState(JsonObject state, String fileName) {
        JsonObject steps = state.getAsJsonObject("steps");
        if (!steps.has(fileName)) {
            JsonObject open = new JsonObject();
            open.addProperty("status", "OPEN");
            steps.add(fileName, open);
        }
        return steps.getAsJsonObject(fileName);
    }

    private static Response photoIdent(IdentBackend backend, String caseId) {
        JsonObject theCase = photoCase(backend, caseId);
        if (theCase == null) {
            return notFound();
        }
        JsonObject texts = backend.data().getAsJsonObject("photo");
        JsonObject state = state(theCase);
        JsonObject response = CoreRoutes.casesResponse(backend, caseId, theCase);
        response.remove("modules");

        JsonArray groups = texts.getAsJsonArray("groups").deepCopy();
        int groupNumber = 1;
        for (JsonElement element : groups) {
            JsonObject group = element.getAsJsonObject();
            group.addProperty("groupNumber", groupNumber++);
            boolean allClosed = true;
            int stepNumber = 1;
            for (JsonElement stepElement : group.getAsJsonArray("steps")) {
                JsonObject step = stepElement.getAsJsonObject();
                step.addProperty("stepNumber", stepNumber++);
                JsonObject stepState = stepState(state, step.get("fileName").getAsString());
                step.add("status", stepState.get("status"));
                if (stepState.has("statusMessage")) {
                    step.add("statusMessage", stepState.get("statusMessage"));
                }
                allClosed &= "CLOSED".equals(stepState.get("status").getAsString());
            }
            group.addProperty("status", allClosed ? "CLOSED" : "OPEN");
        }
        response.add("identificationGroups", groups);

        String statusCode = state.get("statusCode").getAsString();
        JsonObject caseStatus = texts.getAsJsonObject("statusTexts").getAsJsonObject(statusCode).deepCopy();
        caseStatus.addProperty("statusCode", statusCode);
        response.add("caseStatus", caseStatus);
        if (state.has("uploadDate")) {
            response.add("uploadDate", state.get("uploadDate"));
        }

        JsonObject modules = new JsonObject();
        JsonObject description = texts.getAsJsonObject("processDescription").deepCopy();
        description.getAsJsonObject("legalInfo").getAsJsonObject("acceptTerms").addProperty("target", "cases/" + caseId + "/terms");
        description.getAsJsonObject("continueButton").addProperty("target", "cases/" + caseId + "/photoIdent");
        modules.add("processDescription", description);
        modules.add("pictureShot", texts.get("pictureShot"));
        JsonObject statusUpdate = new JsonObject();
        statusUpdate.add("callBackUrl", theCase.has("callBackUrl") ? theCase.get("callBackUrl") : new JsonObject());
        if (theCase.getAsJsonArray("methods").size() > 1) {
            statusUpdate.add("toMethodSelection", link("link", texts.get("toMethodSelectionText").getAsString(),
                    "cases/" + caseId + "/methodSelection"));
        }
        modules.add("identStatusUpdate", statusUpdate);
        JsonObject feedback = texts.getAsJsonObject("customerFeedback").deepCopy();
        feedback.getAsJsonObject("continueButton").addProperty("target", "cases/" + caseId + "/feedback");
        modules.add("customerFeedback", feedback);
        response.add("modules", modules);
        return Response.ok(response);
    }

    private static JsonObject imageError(String code, String text, String parameterName) {
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", code);
        error.addProperty("errorText", text);
        error.addProperty("errorType", "VALIDATION");
        error.addProperty("parameterName", parameterName);
        error.addProperty("parameterType", "FILE");
        return error;
    }

    /** What the step asks for: a video step an MP4 video (its "ftyp" box first), any other a JPEG. */
    private static boolean isWhatTheStepAsks(byte[] content, String stepType) {
        if ("VIDEO".equalsIgnoreCase(stepType)) {
            return content.length >= 8 && "ftyp".equals(new String(content, 4, 4, StandardCharsets.ISO_8859_1));
        }
        return content.length >= 3 && (content[0] & 0xff) == 0xFF && (content[1] & 0xff) == 0xD8 && (content[2] & 0xff) == 0xFF;
    }

    /**
     * A multipart form with the zip of the case's photo folder: each step that is not closed
     * needs its file (named after the step's fileName), not empty, the picture or video the step
     * asks for and of at most MAX_FILE_BYTES. Failures answer 400 with the ImageError of each
     * step; success moves the case to "in progress".
     */
    private static Response documents(IdentBackend backend, Request request) throws IOException {
        String caseId = request.param("caseId");
        JsonObject theCase = photoCase(backend, caseId);
        if (theCase == null) {
            return notFound();
        }
        JsonObject state = state(theCase);
        String statusCode = state.get("statusCode").getAsString();
        if (!"Neu".equals(statusCode) && !"Abgewiesen".equals(statusCode)) {
            JsonArray errors = new JsonArray();
            errors.add(imageError("FI_D_006", "Zu diesem Vorgang wurden die Dokumente schon gesendet.", caseId + "_case"));
            return Response.json(409, errors);
        }
        byte[] zip = filePart(request);
        Map<String, byte[]> entries = new HashMap<>();
        if (zip != null) {
            try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
                ZipEntry entry;
                while ((entry = in.getNextEntry()) != null) {
                    entries.put(entry.getName(), in.readAllBytes());
                }
            }
        }
        if (entries.isEmpty()) {
            JsonArray errors = new JsonArray();
            errors.add(imageError("FI_D_001", "Es wurden keine Dokumente empfangen.", caseId + "_documents"));
            return Response.json(400, errors);
        }

        JsonArray errors = new JsonArray();
        JsonArray received = new JsonArray();
        for (JsonElement group : backend.data().getAsJsonObject("photo").getAsJsonArray("groups")) {
            for (JsonElement step : group.getAsJsonObject().getAsJsonArray("steps")) {
                String fileName = step.getAsJsonObject().get("fileName").getAsString();
                String stepType = step.getAsJsonObject().get("stepType").getAsString();
                if ("CLOSED".equals(stepState(state, fileName).get("status").getAsString())) {
                    continue;
                }
                String entry = entries.keySet().stream().filter(name -> name.startsWith(fileName + ".")).findFirst().orElse(null);
                if (entry == null || entries.get(entry).length == 0) {
                    errors.add(imageError("FI_D_002", "Die Aufnahme fehlt oder ist leer.", fileName + "_file"));
                } else if (!isWhatTheStepAsks(entries.get(entry), stepType)) {
                    errors.add(imageError("FI_D_003", "VIDEO".equalsIgnoreCase(stepType)
                            ? "Die Aufnahme ist kein Video." : "Die Aufnahme ist kein Foto (JPEG).", fileName + "_file"));
                } else if (entries.get(entry).length > MAX_FILE_BYTES) {
                    errors.add(imageError("FI_D_004", "Die Aufnahme ist zu groß.", fileName + "_file"));
                } else {
                    received.add(entry);
                }
            }
        }
        if (errors.size() > 0) {
            backend.record("photoUploadErrors", errors);
            return Response.json(400, errors);
        }
        for (JsonElement group : backend.data().getAsJsonObject("photo").getAsJsonArray("groups")) {
            for (JsonElement step : group.getAsJsonObject().getAsJsonArray("steps")) {
                JsonObject stepState = stepState(state, step.getAsJsonObject().get("fileName").getAsString());
                if (!"CLOSED".equals(stepState.get("status").getAsString())) {
                    stepState.addProperty("status", "CREATED");
                    stepState.remove("statusMessage");
                }
            }
        }
        state.addProperty("statusCode", "InBearbeitung");
        state.addProperty("uploadDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.GERMANY).format(new Date()));
        JsonObject upload = new JsonObject();
        upload.addProperty("caseId", caseId);
        upload.add("files", received);
        backend.record("photoUploads", upload);
        return Response.empty();
    }

    /**
     * The review of the sent documents: body {"statusCode": "Abgewiesen" | "Abgeschlossen" |
     * "Abgelehnt", "rejected": {fileName: text}}. Rejected steps are to be taken again; the other
     * steps of a rejected case are closed.
     */
    private static Response review(IdentBackend backend, Request request) {
        JsonObject theCase = photoCase(backend, request.param("caseId"));
        if (theCase == null) {
            return notFound();
        }
        JsonObject body = request.json().getAsJsonObject();
        String statusCode = body.get("statusCode").getAsString();
        if (!Arrays.asList("Abgewiesen", "Abgeschlossen", "Abgelehnt").contains(statusCode)) {
            return Response.error(400, "STATUS_INVALID", "Unbekannter Status " + statusCode);
        }
        JsonObject rejected = body.has("rejected") ? body.getAsJsonObject("rejected") : new JsonObject();
        if ("Abgewiesen".equals(statusCode) && rejected.size() == 0) {
            return Response.error(400, "REJECTION_MISSING", "Eine Ablehnung nennt die abgelehnten Aufnahmen.");
        }
        JsonObject state = state(theCase);
        for (JsonElement group : backend.data().getAsJsonObject("photo").getAsJsonArray("groups")) {
            for (JsonElement step : group.getAsJsonObject().getAsJsonArray("steps")) {
                String fileName = step.getAsJsonObject().get("fileName").getAsString();
                JsonObject stepState = stepState(state, fileName);
                stepState.addProperty("status", rejected.has(fileName) ? "REJECTED" : "CLOSED");
                if (rejected.has(fileName)) {
                    stepState.add("statusMessage", rejected.get(fileName));
                }
            }
        }
        state.addProperty("statusCode", statusCode);
        return Response.empty();
    }

    /** The content of the form's first file part, or null. */
    private static byte[] filePart(Request request) {
        List<String> types = request.headers.get("Content-Type");
        String type = types == null || types.isEmpty() ? "" : types.get(0);
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.body;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headersEnd < 0 ? -1 : indexOf(body, boundary, headersEnd);
            if (next < 0) {
                return null;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                return Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
