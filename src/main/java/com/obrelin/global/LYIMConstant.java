/*
 * Mutable statics shared across the process by the IM code. The settings are empty strings until
 * something assigns them, and only the client reference and the id counter are made safe for use
 * across threads.
 */
package com.obrelin.global;

import com.obrelin.service.MqttAndroidClient;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Session state of the IM client: hosts, credentials from the auth call, topic prefixes, and the
 * one MQTT client.
 */
public class LYIMConstant {
    public static String httpHost = "";
    public static String mqttHost = "";
    public static String appId = "";
    public static String channel = "";
    public static String clientId = "";
    public static String imToken = "";
    public static String server = "";
    public static String mqttName = "";
    public static String gameUser = "";

    public static String TOPIC_CLIENT = "im:client:";
    public static String TOPIC_GROUP = "im:group:";
    public static String TOPIC_LEAGUE = "im:league:";
    public static String TOPIC_VOICE = "im:voice:";
    public static String TOPIC_WORLD = "im:world:";

    /**
     * volatile so that a client set on one thread is seen by getClient on others; getClient
     * returns null until setClient runs.
     */
    private static volatile MqttAndroidClient client;
    private static final AtomicInteger messageId = new AtomicInteger();

    public static MqttAndroidClient getClient() {
        return client;
    }

    public static void setClient(MqttAndroidClient mqttClient) {
        client = mqttClient;
    }

    /** A new id for each published message; delivery notices are matched on it. */
    public static int getMessageId() {
        // Masking keeps ids within 16 bits even after the int counter wraps. A 0, as at counter
        // 65536, is skipped by one more increment to 65537, which masks to 1.
        int id = messageId.incrementAndGet() & 0xFFFF;
        if (id == 0) {
            id = messageId.incrementAndGet() & 0xFFFF;
        }
        return id;
    }
}
