/*
 * Three genders; since the ordinal is sent, UNKNOWN is 0, MALE 1 and FEMALE 2, so reordering or
 * inserting constants changes the numbers sent.
 */
package com.weltazo.em;

/**
 * Player gender (sent as its ordinal).
 */
public enum GenderType {
    UNKNOWN, MALE, FEMALE
}
