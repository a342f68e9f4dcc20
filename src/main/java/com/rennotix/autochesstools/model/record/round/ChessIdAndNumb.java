package com.rennotix.autochesstools.model.record.round;

/**
 * A piece id (series * 1000 + star * 100 + ...) and how many of it.
 */
public class ChessIdAndNumb extends KeyValuePair {
}
