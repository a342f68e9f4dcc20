/*
 * Holds the data for one chart: a title, a list of integer x positions, and a list of
 * RoundUserInfo entries for the users in that chart. It is Serializable, so a whole instance can
 * be passed as one object. Serialization succeeds only if the stored lists and their elements are
 * serializable too.
 */
package com.rennotix.autochesstools.model.record.round;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class ChartLineModel implements Serializable {
    private String title;
    private List<Integer> xValue;
    private List<RoundUserInfo> allUserDataList;

    public ChartLineModel() {
    }

    public ChartLineModel(String title) {
        this.title = title;
    }

    /**
     * The x values are not set here, so xValue stays null until setxValue is called.
     */
    public ChartLineModel(String title, List<RoundUserInfo> allUserDataList) {
        this.title = title;
        this.allUserDataList = allUserDataList;
    }

    public List<RoundUserInfo> getAllUserDataList() {
        return allUserDataList;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show up in
     * this model.
     */
    public List<Integer> getxValue() {
        return xValue;
    }

    public void setAllUserDataList(List<RoundUserInfo> allUserDataList) {
        this.allUserDataList = allUserDataList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setxValue(List<Integer> xValue) {
        this.xValue = xValue;
    }

    @NonNull
    @Override
    public String toString() {
        // Nested lists print through their own toString, so each RoundUserInfo appears in its own
        // format.
        return "ChartLineModel{" +
               "title='" + title + '\'' +
               ", xValue=" + xValue +
               ", allUserDataList=" + allUserDataList +
               '}';
    }
}
