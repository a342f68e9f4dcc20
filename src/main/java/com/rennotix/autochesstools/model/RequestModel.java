/*
 * Carries a string payload, an int code and a text message, and prints all three through toString.
 */
package com.rennotix.autochesstools.model;

import androidx.annotation.NonNull;

public class RequestModel {

    private String data;
    /**
     * Starts at -1, so an instance whose code was never set reads -1 rather than 0.
     */
    private int errno = -1;
    private String msg;


    public String getData() {
        return data;
    }

    public int getErrno() {
        return errno;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @NonNull
    @Override
    public String toString() {
        // Puts data and msg in single quotes, and a null field prints as null: a fresh instance
        // gives RequestModel{data='null', errno=-1, msg='null'}.
        return "RequestModel{" +
                "data='" + data + '\'' +
                ", errno=" + errno +
                ", msg='" + msg + '\'' +
                '}';
    }

    public static class DataBean {
    }
}
