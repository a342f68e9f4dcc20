package com.rennotix.autochesstools.model.record.round;

/**
 * One money entry of a round: the kind of income or spend (key) and the amount (value).
 */
public class CoinType extends KeyValuePair {
}
