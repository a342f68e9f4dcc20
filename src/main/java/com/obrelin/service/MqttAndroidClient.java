/*
 * Wraps one Paho MqttAsyncClient and reposts every callback event and connect or disconnect result
 * to the main looper, so receivers never run on Paho's threads. The internal callback set in the
 * constructor forwards to whichever callback is current when each posted event runs, so
 * setCallback may come before or after connect. Messages published with QoS above 0 are kept by id
 * until their delivery notice. close only records a request: the Paho client closes at once when
 * it is disconnected, otherwise when disconnect finishes.
 */
package com.obrelin.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * The IM client's MQTT connection: hands every call on to Paho's MqttAsyncClient and, as an
 * Android client does, delivers the callback's events and the action results on the main thread.
 */
public class MqttAndroidClient {
    private final Context context;
    private final MqttAsyncClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read inside each posted runnable when it runs, not when Paho fires. Events already queued
     * therefore reach a replacement callback, and a null callback drops them.
     */
    private volatile MqttCallback callback;
    /**
     * Set by close and never cleared, so once a close is requested any later disconnect completion
     * closes the client.
     */
    private volatile boolean closeRequested;
    /**
     * Filled on the publishing thread and emptied on the main thread, hence a concurrent map.
     */
    private final Map<Integer, MqttMessage> inFlight = new ConcurrentHashMap<>();

    public MqttAndroidClient(Context context, String serverURI, String clientId,
                             MqttClientPersistence persistence) {
        this.context = context;
        try {
            this.client = new MqttAsyncClient(serverURI, clientId, persistence);
        } catch (MqttException e) {
            // Wrapped as an unchecked exception so that the constructor declares none; the cause
            // keeps Paho's reason.
            throw new IllegalArgumentException(e);
        }
        client.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                mainHandler.post(() -> {
                    MqttCallback cb = callback;
                    // A plain MqttCallback has no connectComplete, so for such a receiver the
                    // event is dropped.
                    if (cb instanceof MqttCallbackExtended) {
                        ((MqttCallbackExtended) cb).connectComplete(reconnect, serverURI);
                    }
                });
            }

            @Override
            public void connectionLost(Throwable cause) {
                mainHandler.post(() -> {
                    MqttCallback cb = callback;
                    if (cb != null) cb.connectionLost(cause);
                });
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                mainHandler.post(() -> {
                    MqttCallback cb = callback;
                    if (cb != null) {
                        // Paho has already returned by the time this runs, so a receiver's
                        // exception is printed and swallowed instead of being left to crash the
                        // main looper.
                        try {
                            cb.messageArrived(topic, message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                // Paho has dropped the token's message by now: hand on a token holding the one
                // published (the callers match the delivered message by its id).
                // (Looked up on the main thread, where publish has returned and kept the message.)
                mainHandler.post(() -> {
                    // Removing the entry hands each message on only once; ids that were never
                    // stored, such as QoS 0 publishes, fall back to Paho's own token.
                    MqttMessage message = inFlight.remove(token.getMessageId());
                    MqttCallback cb = callback;
                    if (cb != null) cb.deliveryComplete(message != null ? new DeliveredToken(message) : token);
                });
            }
        });
    }

    /** A delivered message's token, still holding the message. */
    private final class DeliveredToken extends MqttDeliveryToken {
        DeliveredToken(MqttMessage message) {
            super(client.getClientId());
            setMessage(message);
        }
    }

    public String getClientId() {
        return client.getClientId();
    }

    public String getServerURI() {
        return client.getServerURI();
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    /**
     * Takes effect for every event whose runnable has not run yet, including events already
     * queued.
     */
    public void setCallback(MqttCallback callback) {
        this.callback = callback;
    }

    public IMqttToken connect(MqttConnectOptions options, Object userContext,
                              final IMqttActionListener listener) throws MqttException {
        // A null listener stays null, so nothing is posted; otherwise both outcomes are reposted
        // with their original token and exception.
        return client.connect(options, userContext, listener == null ? null : new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                mainHandler.post(() -> listener.onSuccess(asyncActionToken));
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                mainHandler.post(() -> listener.onFailure(asyncActionToken, exception));
            }
        });
    }

    public IMqttDeliveryToken publish(String topic, MqttMessage message) throws MqttException {
        IMqttDeliveryToken token = client.publish(topic, message);
        if (message.getQos() > 0) {
            inFlight.put(token.getMessageId(), message);
        }
        return token;
    }

    public IMqttToken subscribe(String topic, int qos) throws MqttException {
        return client.subscribe(topic, qos);
    }

    public IMqttToken unsubscribe(String topic) throws MqttException {
        return client.unsubscribe(topic);
    }

    public IMqttToken disconnect() throws MqttException {
        // When not connected, nothing is sent and null is returned, so callers must allow a null
        // token; a pending close still happens now.
        if (!client.isConnected()) {
            closeIfRequested();
            return null;
        }
        // Both outcomes finish a pending close on the main thread; without an earlier close() they
        // do nothing.
        return client.disconnect(null, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                mainHandler.post(MqttAndroidClient.this::closeIfRequested);
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                mainHandler.post(MqttAndroidClient.this::closeIfRequested);
            }
        });
    }

    /** Nothing is registered with the system here; kept for the callers' shutdown order. */
    public void unregisterResources() {
    }

    /** Frees the client once it is disconnected (at once when it is not connected). */
    public void close() {
        // The flag is set before the connection check, so a disconnect completing meanwhile also
        // closes; disconnect and close work in either order, but a connected client closes only
        // after disconnect completes.
        closeRequested = true;
        if (!client.isConnected()) {
            closeIfRequested();
        }
    }

    private void closeIfRequested() {
        // Without a close request nothing happens, so disconnect alone leaves the client ready for
        // another connect.
        if (!closeRequested) {
            return;
        }
        try {
            // Printed, not thrown, because this often runs from a posted runnable where no caller
            // could catch it.
            client.close();
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }
}
