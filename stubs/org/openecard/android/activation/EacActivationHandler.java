/*
 * Stand-in for the eCard library's activation API (org.openecard): the online
 * authentication of TR-03124 (eID-Client URL with tcTokenURL). It loads the TC token, waits for the
 * card, gets the service provider's certificate data from the eID server, lets the GUI check the
 * PIN with the card, sends the released data groups to the eID server and ends with the redirect
 * to the refresh address carrying the result. The stand-in's eID server speaks JSON over HTTP
 * instead of PAOS over TLS-PSK.
 */
package org.openecard.android.activation;

import android.app.Activity;
import android.net.Uri;

import eidcard.EidCard;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.openecard.gui.android.eac.EacGui;
import org.openecard.gui.android.eac.types.BoxItem;
import org.openecard.gui.android.eac.types.PinStatus;
import org.openecard.gui.android.eac.types.ServerData;
import org.openecard.gui.android.eac.types.TermsOfUsage;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public abstract class EacActivationHandler<T extends Activity> extends AbstractActivationHandler<T, EacGui> {

    protected EacActivationHandler(T parent) {
        super(parent);
    }

    @Override
    public abstract void onAuthenticationSuccess(ActivationResult result);

    @Override
    protected void activate(Uri eidClientUrl) throws InterruptedException {
        String serverAddress;
        String refreshAddress;
        ServerData serverData;
        Gui gui;
        try {
            String tcTokenUrl = eidClientUrl == null ? null : eidClientUrl.getQueryParameter("tcTokenURL");
            if (tcTokenUrl == null) {
                throw new IOException("no tcTokenURL in " + eidClientUrl);
            }
            Document tcToken = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
                    new ByteArrayInputStream(http("GET", tcTokenUrl, null).getBytes(StandardCharsets.UTF_8)));
            serverAddress = element(tcToken, "ServerAddress");
            refreshAddress = element(tcToken, "RefreshAddress");
            EidCard card = waitForCard();
            JSONObject eac1 = new JSONObject(http("GET", serverAddress, null));
            serverData = new ServerData(eac1.getString("issuer"), eac1.getString("issuerUrl"),
                    new TermsOfUsage(eac1.getString("termsOfUsage")),
                    items(eac1.getJSONArray("read")), items(eac1.getJSONArray("write")));
            gui = new Gui(card, serverData);
        } catch (IOException | JSONException | ParserConfigurationException | SAXException e) {
            onAuthenticationFailure(new ActivationResult(ActivationResultCode.DEPENDING_HOST_UNREACHABLE, null,
                    "communicationError"));
            return;
        }
        onGuiIfaceSet(gui);
        gui.pinVerified.await();
        String minor;
        try {
            JSONObject released = new JSONObject();
            for (BoxItem item : gui.released) {
                released.put(item.getName(), gui.card.read(item.getName()));
            }
            JSONObject answer = new JSONObject(http("POST", serverAddress, released.toString()));
            minor = "ok".equals(answer.optString("ResultMajor")) ? null : answer.optString("ResultMinor", "serverError");
        } catch (IOException | JSONException e) {
            gui.running = false;
            onAuthenticationFailure(new ActivationResult(ActivationResultCode.DEPENDING_HOST_UNREACHABLE, null,
                    "communicationError"));
            return;
        }
        gui.running = false;
        String redirect = refreshAddress + (refreshAddress.contains("?") ? "&" : "?")
                + (minor == null ? "ResultMajor=ok" : "ResultMajor=error&ResultMinor=" + minor);
        onAuthenticationSuccess(new ActivationResult(ActivationResultCode.REDIRECT, redirect, minor));
    }

    private static String element(Document document, String name) throws IOException {
        Node node = document.getElementsByTagName(name).item(0);
        if (node == null) {
            throw new IOException("TC token without " + name);
        }
        return node.getTextContent().trim();
    }

    private static List<BoxItem> items(JSONArray array) throws JSONException {
        List<BoxItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            items.add(new BoxItem(item.getString("name"), item.optString("text", null)));
        }
        return items;
    }

    private static String http(String method, String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (connection.getResponseCode() >= 400) {
            throw new IOException(method + " " + url + ": HTTP " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The GUI interface of one authentication, over the card and the eID server's data. */
    private final class Gui implements EacGui {
        final EidCard card;
        final ServerData serverData;
        final CountDownLatch pinVerified = new CountDownLatch(1);
        final Thread activation = Thread.currentThread();
        volatile boolean running = true;
        final List<BoxItem> released = new ArrayList<>();

        Gui(EidCard card, ServerData serverData) {
            this.card = card;
            this.serverData = serverData;
        }

        @Override
        public ServerData getServerData() {
            return serverData;
        }

        @Override
        public synchronized void selectAttributes(List<BoxItem> readAccessAttributes, List<BoxItem> writeAccessAttributes) {
            released.clear();
            for (BoxItem item : readAccessAttributes) {
                if (item.isSelected()) {
                    released.add(item);
                }
            }
        }

        @Override
        public PinStatus getPinStatus() {
            if (card.isDeactivated()) {
                return PinStatus.DEACTIVATED;
            }
            switch (card.retryCounter()) {
                case 0:
                    return PinStatus.BLOCKED;
                case 1:
                    return PinStatus.CAN;
                case 2:
                    return PinStatus.RC2;
                default:
                    return PinStatus.RC3;
            }
        }

        @Override
        public boolean enterPin(String can, String pin) {
            if (can != null && !card.verifyCan(can)) {
                return false;
            }
            boolean verified = card.verifyPin(pin);
            if (verified) {
                pinVerified.countDown();
            }
            return verified;
        }

        @Override
        public void cancel() {
            if (!running) {
                throw new IllegalStateException("no authentication is running");
            }
            running = false;
            activation.interrupt();
        }
    }
}
