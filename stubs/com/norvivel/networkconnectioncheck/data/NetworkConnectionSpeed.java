/*
 * Stand-in for the result of the network connection check library (not served by any registry).
 */
package com.norvivel.networkconnectioncheck.data;

public class NetworkConnectionSpeed {

    private final int latency;
    private final int packetLoss;
    private final int jitter;

    public NetworkConnectionSpeed(int latency, int packetLoss, int jitter) {
        this.latency = latency;
        this.packetLoss = packetLoss;
        this.jitter = jitter;
    }

    /** Mean round trip of the answered pings, in milliseconds. */
    public int getLatency() {
        return latency;
    }

    /** Pings without an answer, in percent. */
    public int getPacketLoss() {
        return packetLoss;
    }

    /** Mean change of the round trip from one ping to the next, in milliseconds. */
    public int getJitter() {
        return jitter;
    }
}
