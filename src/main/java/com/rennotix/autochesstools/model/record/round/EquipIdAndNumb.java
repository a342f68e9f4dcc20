package com.rennotix.autochesstools.model.record.round;

/**
 * An equipment id and how many of it.
 */
public class EquipIdAndNumb extends KeyValuePair {
}
