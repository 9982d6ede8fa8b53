/*
 * Part of the ident backend stand-in (see IdentBackend): what the core screens send around the
 * ident methods: the accepted terms of the process description and the customer feedback.
 */
package backend;

import static backend.IdentBackend.notFound;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import backend.IdentBackend.Request;
import backend.IdentBackend.Response;

final class CoreScreensRoutes {

    private CoreScreensRoutes() {
    }

    static void register(IdentBackend backend) {
        backend.on("PUT", "cases/{caseId}/terms", request -> acceptTerms(backend, request));
        backend.on("POST", "cases/{caseId}/feedback", request -> feedback(backend, request));
    }

    /** Body {"accepted": true}: the user accepted the case's terms before the ident method starts. */
    private static Response acceptTerms(IdentBackend backend, Request request) {
        String caseId = request.param("caseId");
        JsonObject theCase = backend.caseById(caseId);
        if (theCase == null) {
            return notFound();
        }
        JsonObject body = request.json().getAsJsonObject();
        if (!body.has("accepted") || !body.get("accepted").getAsBoolean()) {
            return Response.error(400, "TERMS_NOT_ACCEPTED", "Die Bedingungen wurden nicht angenommen.");
        }
        theCase.addProperty("termsAccepted", true);
        backend.record("termsAccepted", new JsonPrimitive(caseId));
        return Response.empty();
    }

    /** Body {"rating": 0..10, "feedbackText", "chatId", "caseId"}: one feedback per case. */
    private static Response feedback(IdentBackend backend, Request request) {
        JsonObject theCase = backend.caseById(request.param("caseId"));
        if (theCase == null) {
            return notFound();
        }
        if (theCase.has("feedback")) {
            return Response.error(409, "FEEDBACK_ALREADY_SENT", "Für diesen Vorgang wurde schon eine Bewertung gesendet.");
        }
        JsonObject body = request.json().getAsJsonObject();
        int rating = body.has("rating") ? body.get("rating").getAsInt() : -1;
        if (rating < 0 || rating > 10) {
            return Response.error(400, "RATING_INVALID", "Die Bewertung muss zwischen 0 und 10 liegen.");
        }
        theCase.add("feedback", body);
        backend.record("feedback", body);
        return Response.empty();
    }
}
