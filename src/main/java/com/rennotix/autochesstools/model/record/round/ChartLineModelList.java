/*
 * Wraps one list of float y values for a chart line. The caller's list is stored and returned as
 * is, so both sides share it.
 */
package com.rennotix.autochesstools.model.record.round;

import androidx.annotation.NonNull;

import java.util.List;

public class ChartLineModelList {
    private List<Float> yValue;

    public ChartLineModelList(List<Float> yValue) {
        this.yValue = yValue;
    }

    public List<Float> getyValue() {
        return yValue;
    }

    public void setyValue(List<Float> yValue) {
        this.yValue = yValue;
    }


    @NonNull
    @Override
    public String toString() {
        // Prints the whole y list inline, so a long series gives a long string.
        return "ChartLineModelList{" +
               "yValue=" + yValue +
               '}';
    }
}
