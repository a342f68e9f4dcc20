/*
 * Declaration order fixes the ordinals: GROUP 0, LEAGUE 1, VOICE 2.
 */
package com.obrelin.mqttv3.msg.global;

/**
 * Kind of IM group: plain discussion group, league, voice room.
 */
public enum GroupType {
    GROUP,
    LEAGUE,
    VOICE
}
