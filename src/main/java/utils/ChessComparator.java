/*
 * Compares two chess models by cost and then by chessId, each parsed as a long.
 */
package utils;

import com.rennotix.autochesstools.model.tools.ChessModel;

import java.util.Comparator;

/**
 * Orders the game's chess list as the tools screens show it: by card cost (cardExpend), then by
 * chessId; values that are not numbers sort after the numbers.
 */
public class ChessComparator implements Comparator<ChessModel> {

    @Override
    public int compare(ChessModel o1, ChessModel o2) {
        int c = Long.compare(toNumber(o1.getCardExpend()), toNumber(o2.getCardExpend()));
        return c != 0 ? c : Long.compare(toNumber(o1.getChessId()), toNumber(o2.getChessId()));
    }

    private static long toNumber(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            // Null, blank and non-numeric text all map to Long.MAX_VALUE, so "3" sorts before
            // "abc", and two unreadable costs tie and fall through to chessId.
            return Long.MAX_VALUE;
        }
    }
}
