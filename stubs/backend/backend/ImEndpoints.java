package backend;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Starts the IM server stand-in ({@link ImServer}) with the backend and names it in every game's
 * config (/api/config's mqttResponse, which the app's IM log-in reads after sign-in):
 * {appId (seed-im.json), mqttCommServer = the broker's host:port, mqttHttpServer = the IM API}.
 */
public class ImEndpoints {

    public static void register(StandInServer server) {
        ImServer im;
        try {
            im = ImServer.shared();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        im.bind(server.state);
        JSONObject configs = server.state.getJSONObject("config");
        JSONObject imSeed = server.state.getJSONObject("im");
        if (configs == null || imSeed == null) {
            return;
        }
        for (String game : configs.keySet()) {
            JSONObject mqtt = new JSONObject(true);
            mqtt.put("appId", imSeed.getString("appId"));
            mqtt.put("mqttCommServer", im.mqttAddress());
            mqtt.put("mqttHttpServer", im.httpUrl());
            configs.getJSONObject(game).put("mqttResponse", mqtt);
        }
    }
}
