/*
 * Holds the account details as lists of actor and frame entries with their image URLs, plus a
 * money amount and two names. The nested bean classes also implement Serializable. Java
 * serialization of the outer object fails with NotSerializableException if any list element cannot
 * be serialized.
 */
package com.rennotix.autochesstools.model.mine;

import java.io.Serializable;
import java.util.List;

public class MineCancelAccountInfoModel implements Serializable {

    /**
     * Both lists stay null until their setters run, so callers must check them before iterating.
     */
    private List<ActorsBean> actors;
    private List<FrameBean> frames;
    /**
     * money is a double, so amounts carry binary floating-point rounding, and 0.1 is not held
     * exactly.
     */
    private double money;
    private String nickName;
    private String username;

    public List<ActorsBean> getActors() {
        return actors;
    }

    public List<FrameBean> getFrames() {
        return frames;
    }

    public double getMoney() {
        return money;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUsername() {
        return username;
    }

    public void setActors(List<ActorsBean> actors) {
        this.actors = actors;
    }

    public void setFrames(List<FrameBean> frames) {
        this.frames = frames;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * A static nested class, so each instance carries no hidden reference to an outer object and
     * can be serialized on its own.
     */
    public static class ActorsBean implements Serializable {
        private String noWordUrl;

        public String getNoWordUrl() {
            return noWordUrl;
        }

        public void setNoWordUrl(String noWordUrl) {
            this.noWordUrl = noWordUrl;
        }
    }

    public static class FrameBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
