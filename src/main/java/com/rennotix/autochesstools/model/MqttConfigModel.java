/*
 * Holds an app id and two server strings as plain fields; ConfigModel keeps one instance of it,
 * and nothing here parses or checks the server values, which stay null until set.
 */
package com.rennotix.autochesstools.model;

public class MqttConfigModel {


    private String appId;
    private String mqttCommServer;
    private String mqttHttpServer;

    public String getAppId() {
        return appId;
    }

    public String getMqttCommServer() {
        return mqttCommServer;
    }

    public String getMqttHttpServer() {
        return mqttHttpServer;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMqttCommServer(String mqttCommServer) {
        this.mqttCommServer = mqttCommServer;
    }

    public void setMqttHttpServer(String mqttHttpServer) {
        this.mqttHttpServer = mqttHttpServer;
    }
}
