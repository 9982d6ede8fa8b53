/*
 * Part of the ident backend stand-in (see IdentBackend): the basic ident (the coupon to show at a
 * branch) of a case, its coupon with a barcode image, the way back to the method selection and
 * the branch search around a point over the branches of backend/branches.json.
 */
package backend;

import static backend.IdentBackend.notFound;
import static backend.IdentBackend.link;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import backend.IdentBackend.Request;
import backend.IdentBackend.Response;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

final class BasicRoutes {

    /** Branches farther than this from the point are not answered. */
    static final double RADIUS_METERS = 30_000;
    static final int MAX_BRANCHES = 10;

    private BasicRoutes() {
    }

    static void register(IdentBackend backend) {
        JsonArray branches = loadBranches();
        backend.on("GET", "cases/{caseId}/basicIdent", request -> basicIdent(backend, request.param("caseId")));
        backend.on("GET", "cases/{caseId}/basicIdent/coupon", request -> coupon(backend, request.param("caseId")));
        backend.on("GET", "cases/{caseId}/methodSelection", request -> {
            JsonObject theCase = backend.caseById(request.param("caseId"));
            return theCase == null ? notFound() : Response.ok(CoreRoutes.casesResponse(backend, request.param("caseId"), theCase));
        });
        backend.on("GET", "branches", request -> branches(backend, branches, request));
    }

    private static JsonArray loadBranches() {
        try (Reader in = new InputStreamReader(BasicRoutes.class.getResourceAsStream("/backend/branches.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("branches");
        } catch (IOException e) {
            throw new IllegalStateException("backend/branches.json is not readable", e);
        }
    }

    /** The case if it offers the basic ident, else null. */
    private static JsonObject basicCase(IdentBackend backend, String caseId) {
        return backend.caseOffering(caseId, "basic");
    }

    private static Response basicIdent(IdentBackend backend, String caseId) {
        JsonObject theCase = basicCase(backend, caseId);
        if (theCase == null) {
            return notFound();
        }
        JsonObject texts = backend.data().getAsJsonObject("basic");
        JsonObject response = CoreRoutes.casesResponse(backend, caseId, theCase);
        // one more method than this one: the user may go back and choose another
        if (theCase.getAsJsonArray("methods").size() > 1) {
            response.add("toMethodSelection", link("link", texts.get("toMethodSelectionText").getAsString(),
                    "cases/" + caseId + "/methodSelection"));
        }
        JsonObject description = texts.getAsJsonObject("processDescription").deepCopy();
        description.getAsJsonObject("legalInfo").getAsJsonObject("acceptTerms").addProperty("target", "cases/" + caseId + "/terms");
        description.getAsJsonObject("continueButton").addProperty("target", "cases/" + caseId + "/basicIdent/coupon");
        JsonObject basicIdent = texts.getAsJsonObject("basicIdent").deepCopy();
        JsonObject download = new JsonObject();
        download.add("image", link("download", "Coupon laden", "cases/" + caseId + "/basicIdent/coupon"));
        basicIdent.add("downloadCoupon", download);
        JsonObject modules = new JsonObject();
        modules.add("processDescription", description);
        modules.add("basicIdent", basicIdent);
        response.add("modules", modules);
        return Response.ok(response);
    }

    /** The coupon of the case: its numbers and a barcode of the case id as a PNG. */
    private static Response coupon(IdentBackend backend, String caseId) throws IOException {
        JsonObject theCase = basicCase(backend, caseId);
        if (theCase == null) {
            return notFound();
        }
        JsonObject coupon = backend.data().getAsJsonObject("basic").getAsJsonObject("coupon").deepCopy();
        JsonObject numbers = theCase.getAsJsonObject("coupon");
        coupon.add("accountingNumber", numbers.get("accountingNumber"));
        coupon.add("referenceId", numbers.get("referenceId"));
        coupon.addProperty("mimeType", "image/png");
        coupon.addProperty("data", Base64.getEncoder().encodeToString(barcodePng(caseId)));
        backend.record("coupons", new JsonPrimitive(caseId));
        return Response.ok(coupon);
    }

    /** A bar per bit of each character between start/stop marks: wide for 1, narrow for 0. */
    static byte[] barcodePng(String text) throws IOException {
        String framed = "*" + text + "*";
        int quiet = 10;
        int height = 60;
        BufferedImage image = new BufferedImage(framed.length() * 8 * 4 + 2 * quiet, height, BufferedImage.TYPE_BYTE_BINARY);
        int x = quiet;
        for (int i = 0; i < image.getWidth(); i++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(i, y, 0xFFFFFF);
            }
        }
        for (char c : framed.toCharArray()) {
            for (int bit = 7; bit >= 0; bit--) {
                int width = (c >> bit & 1) == 1 ? 3 : 1;
                for (int i = 0; i < width; i++, x++) {
                    for (int y = quiet; y < height - quiet; y++) {
                        image.setRGB(x, y, 0);
                    }
                }
                x++;
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** The branches nearest to the point, within the radius, nearest first. */
    private static Response branches(IdentBackend backend, JsonArray all, Request request) {
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(request.query.get("latitude"));
            longitude = Double.parseDouble(request.query.get("longitude"));
        } catch (NullPointerException | NumberFormatException e) {
            return Response.error(400, "INVALID_COORDINATES", "latitude and longitude are required numbers");
        }
        if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
            return Response.error(400, "INVALID_COORDINATES", "latitude or longitude out of range");
        }
        JsonObject point = new JsonObject();
        point.addProperty("latitude", latitude);
        point.addProperty("longitude", longitude);
        backend.record("branchSearches", point);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : all) {
            JsonObject branch = element.getAsJsonObject().deepCopy();
            double lat = branch.remove("latitude").getAsDouble();
            double lon = branch.remove("longitude").getAsDouble();
            long distance = Math.round(distanceMeters(latitude, longitude, lat, lon));
            if (distance <= RADIUS_METERS) {
                JsonObject localisation = new JsonObject();
                localisation.addProperty("distance", distance);
                localisation.addProperty("latitude", lat);
                localisation.addProperty("longitude", lon);
                branch.add("localisation", localisation);
                found.add(branch);
            }
        }
        found.sort(Comparator.comparingLong(b -> b.getAsJsonObject("localisation").get("distance").getAsLong()));
        JsonArray answer = new JsonArray();
        found.stream().limit(MAX_BRANCHES).forEach(answer::add);
        return Response.ok(answer);
    }

    /** Great-circle distance (haversine) on the mean earth radius. */
    static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a));
    }
}
