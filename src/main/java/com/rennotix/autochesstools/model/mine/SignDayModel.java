/*
 * Describes one day as a Serializable bean with a num label, an int time, and signed and today
 * flags.
 */
package com.rennotix.autochesstools.model.mine;

import java.io.Serializable;

public class SignDayModel implements Serializable {
    private String num;
    private int time;
    private boolean signed;
    private boolean isToday;

    public SignDayModel() {

    }

    /**
     * signed is left false here; only setSigned changes it.
     */
    public SignDayModel(String num, int time, boolean isToday){
        this.num = num;
        this.time = time;
        this.isToday = isToday;
    }

    public String getNum() {
        return num;
    }

    /**
     * Widens the int field to long, while setTime still accepts only an int.
     */
    public long getTime() {
        return time;
    }

    public boolean isSigned() {
        return signed;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setToday(boolean today) {
        isToday = today;
    }
}
