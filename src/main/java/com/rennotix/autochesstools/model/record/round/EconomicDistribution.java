/*
 * Holds three ratios for how spending was split: searching for chess, reading chess and buying
 * chess. Each ratio is kept as a String and is not parsed or checked here. The class is
 * Serializable so it can be passed whole.
 */
package com.rennotix.autochesstools.model.record.round;

import java.io.Serializable;

public class EconomicDistribution implements Serializable {
    /**
     * The stored string is used exactly as given, so any formatting it carries, such as a percent
     * sign, is kept.
     */
    private String SearchChessRatio;
    private String ReadChessRatio;
    private String BuyChessRatio;

    public String getBuyChessRatio() {
        return BuyChessRatio;
    }

    public String getReadChessRatio() {
        return ReadChessRatio;
    }

    public String getSearchChessRatio() {
        return SearchChessRatio;
    }

    public void setBuyChessRatio(String buyChessRatio) {
        BuyChessRatio = buyChessRatio;
    }

    public void setReadChessRatio(String readChessRatio) {
        ReadChessRatio = readChessRatio;
    }

    public void setSearchChessRatio(String searchChessRatio) {
        SearchChessRatio = searchChessRatio;
    }
}
