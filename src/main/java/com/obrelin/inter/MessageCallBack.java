/*
 * Listener for incoming IMMessage objects and connection changes; the flag of connectComplete
 * tells a reconnect apart.
 */
package com.obrelin.inter;

import com.obrelin.model.IMMessage;

/**
 * Receives the MQTT connection events and the incoming IM messages.
 */
public interface MessageCallBack {
    void messageArrived(IMMessage message);

    void connectComplete(boolean reconnect);

    void connectionLost(Throwable cause);
}
