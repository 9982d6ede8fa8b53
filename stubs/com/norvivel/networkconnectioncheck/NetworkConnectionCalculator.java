/*
 * Stand-in for the network connection check library (not served by any registry): it really
 * measures, by timing HTTP GETs of the ping endpoint the app config names, on a background thread.
 */
package com.norvivel.networkconnectioncheck;

import android.os.Handler;
import android.os.Looper;

import com.norvivel.networkconnectioncheck.data.NetworkConnectionSpeed;
import com.norvivel.networkconnectioncheck.listener.NetworkConnectionSpeedResultListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class NetworkConnectionCalculator {

    private static final int TIMEOUT_MS = 2000;

    private final NetworkConnectionSpeedResultListener listener;
    private final String pingEndpoint;
    private final int pingCount;
    private final long pingIntervalMs;
    private volatile boolean stopped;
    private Thread thread;

    /**
     * @param pingInterval seconds between two pings
     * @param verbose      whether the library logs each ping (the stand-in does not)
     */
    public NetworkConnectionCalculator(NetworkConnectionSpeedResultListener listener, String pingEndpoint,
                                       int pingCount, float pingInterval, boolean verbose) {
        this.listener = listener;
        this.pingEndpoint = pingEndpoint;
        this.pingCount = Math.max(1, pingCount);
        this.pingIntervalMs = (long) (pingInterval * 1000);
    }

    public synchronized void start() {
        stopped = false;
        thread = new Thread(this::measure, "network-connection-check");
        thread.setDaemon(true);
        thread.start();
    }

    /** Ends the measurement; no result is delivered after this. */
    public synchronized void stop() {
        stopped = true;
        if (thread != null) {
            thread.interrupt();
        }
    }

    private void measure() {
        List<Long> roundTrips = new ArrayList<>();
        for (int i = 0; i < pingCount && !stopped; i++) {
            if (i > 0) {
                try {
                    Thread.sleep(pingIntervalMs);
                } catch (InterruptedException e) {
                    return;
                }
            }
            long roundTrip = ping();
            if (roundTrip >= 0) {
                roundTrips.add(roundTrip);
            }
        }
        if (stopped) {
            return;
        }
        long sum = 0;
        long changes = 0;
        for (int i = 0; i < roundTrips.size(); i++) {
            sum += roundTrips.get(i);
            if (i > 0) {
                changes += Math.abs(roundTrips.get(i) - roundTrips.get(i - 1));
            }
        }
        int latency = roundTrips.isEmpty() ? TIMEOUT_MS : (int) (sum / roundTrips.size());
        int jitter = roundTrips.size() < 2 ? 0 : (int) (changes / (roundTrips.size() - 1));
        int packetLoss = (pingCount - roundTrips.size()) * 100 / pingCount;
        NetworkConnectionSpeed speed = new NetworkConnectionSpeed(latency, packetLoss, jitter);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!stopped) {
                listener.onReceiveConnectionSpeedResult(speed);
            }
        });
    }

    /** The round trip of one GET in milliseconds, or -1 when it got no answer. */
    private long ping() {
        long start = System.nanoTime();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(pingEndpoint).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            if (connection.getResponseCode() >= 400) {
                return -1;
            }
            try (InputStream in = connection.getInputStream()) {
                while (in.read() >= 0) {
                    // drain the answer
                }
            }
            return (System.nanoTime() - start) / 1_000_000;
        } catch (IOException | RuntimeException e) {
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
