/*
 * roundTrip encodes a PublishMessageExt into MQTT payload bytes, wraps them in an MqttMessage and
 * passes them with a topic to MqttMsg2Message. Each test therefore varies only the action,
 * channel, content type and text.
 */
package com.obrelin.mamager;

import static org.junit.Assert.assertEquals;

import com.obrelin.model.IMMessage;
import com.obrelin.mqttv3.msg.ext.PublishMessageExt;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A chat message published by one client reaches another as the same sender, text and codes:
 * the payload PublishMessageExt builds is the one MqttMsg2Message reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class IMMessageDecodeTest {

    private static IMMessage roundTrip(int action, int channel, int contentType, String text) {
        // The sender u1001 and a timestamp in seconds are fixed, and the 0 and null arguments are
        // the same in every case.
        PublishMessageExt ext = new PublishMessageExt("u1001", 1700000000L, action, channel,
                contentType, 0, text, null);
        MqttMessage mqttMessage = new MqttMessage(ext.getMessage());
        // The id 42 is set on the MqttMessage rather than in the payload, so the id assertion
        // checks that the decoder copies it from the message.
        mqttMessage.setId(42);
        return LYIMMessageManager.MqttMsg2Message("im:client:u2002", mqttMessage);
    }

    @Test
    public void chatMessageKeepsSenderTextAndCodes() {
        IMMessage message = roundTrip(0, 1, 1, "hello there");
        assertEquals("u1001", message.getClientId());
        assertEquals("hello there", message.getContent());
        assertEquals(0, message.getActionType());
        assertEquals(1, message.getChannelType());
        assertEquals(1, message.getContentType());
        assertEquals(42, message.getId());
        assertEquals("im:client:u2002", message.getTopic());
    }

    @Test
    public void textActionCarriesNoContentTypeByte() {
        // Action 7 with content type 0 and JSON text: the text must come back unchanged, and the
        // action and channel must still decode.
        IMMessage message = roundTrip(7, 2, 0, "{\"time\":600}");
        assertEquals("{\"time\":600}", message.getContent());
        assertEquals(7, message.getActionType());
        assertEquals(2, message.getChannelType());
    }
}
