/*
 * Wraps one list of RoundInfoModel entries, which toString prints.
 */
package com.rennotix.autochesstools.model.record.round;

import androidx.annotation.NonNull;

import java.util.List;

public class Value {
    /**
     * The field is named List, like its type; in type positions Java still resolves List to
     * java.util.List.
     */
    private List<RoundInfoModel> List;

    public List<RoundInfoModel> getList() {
        return List;
    }

    public void setList(List<RoundInfoModel> list) {
        List = list;
    }

    @NonNull
    @Override
    public String toString() {
        return "Value{" +
                "List=" + List +
                '}';
    }
}
