/*
 * Holds one notification message as a plain mutable bean: the outer object carries a message id, a
 * display type, an int and two nested objects, one with the visible notification's body strings
 * and one with extra string attributes. Nothing is validated or derived, so each getter returns
 * exactly the value its setter last stored, or the Java default if none was stored (null for the
 * strings and nested objects, 0 for the int). Callers build or fill the three objects separately
 * and link them through setBody and setExtra.
 */
package com.rennotix.autochesstools.model;

public class ChannelNotificationModel {


    /**
     * Null until setBody is called; the getter hands back the same BodyBean object, so edits made
     * through it change this model too.
     */
    private BodyBean body;
    private String display_type;
    private ExtraBean extra;
    /**
     * Separate from ExtraBean.msgId: setting one never updates the other, so code that reads an id
     * must use the field it was actually filled into.
     */
    private String msg_id;
    /**
     * A primitive, so an unset value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int random_min;

    public BodyBean getBody() {
        return body;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public int getRandom_min() {
        return random_min;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setRandom_min(int random_min) {
        this.random_min = random_min;
    }

    /**
     * Static nested, so a BodyBean can be created without an outer ChannelNotificationModel
     * instance; ExtraBean works the same way.
     */
    public static class BodyBean {

        private String after_open;
        private String expand_image;
        /**
         * The three play_ fields are strings, not booleans; callers decide what text counts as on,
         * and an unset field is null.
         */
        private String play_lights;
        private String play_sound;
        private String play_vibrate;
        private String text;
        private String ticker;
        private String title;

        public String getAfter_open() {
            return after_open;
        }

        public String getExpand_image() {
            return expand_image;
        }

        public String getPlay_lights() {
            return play_lights;
        }

        public String getPlay_sound() {
            return play_sound;
        }

        public String getPlay_vibrate() {
            return play_vibrate;
        }

        public String getText() {
            return text;
        }

        public String getTicker() {
            return ticker;
        }

        public String getTitle() {
            return title;
        }

        public void setAfter_open(String after_open) {
            this.after_open = after_open;
        }

        public void setExpand_image(String expand_image) {
            this.expand_image = expand_image;
        }

        public void setPlay_lights(String play_lights) {
            this.play_lights = play_lights;
        }

        public void setPlay_sound(String play_sound) {
            this.play_sound = play_sound;
        }

        public void setPlay_vibrate(String play_vibrate) {
            this.play_vibrate = play_vibrate;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTicker(String ticker) {
            this.ticker = ticker;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class ExtraBean {

        private String fromUser;
        private String gameSerialNo;
        private String msgId;
        private String parentType;
        private String style;

        public String getFromUser() {
            return fromUser;
        }

        public String getGameSerialNo() {
            return gameSerialNo;
        }

        public String getMsgId() {
            return msgId;
        }

        public String getParentType() {
            return parentType;
        }

        public String getStyle() {
            return style;
        }

        public void setFromUser(String fromUser) {
            this.fromUser = fromUser;
        }

        public void setGameSerialNo(String gameSerialNo) {
            this.gameSerialNo = gameSerialNo;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public void setParentType(String parentType) {
            this.parentType = parentType;
        }

        public void setStyle(String style) {
            this.style = style;
        }
    }
}
