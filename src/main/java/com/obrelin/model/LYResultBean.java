/*
 * Result wrapper holding an int code, an error text and content that fastjson turns into a JSON
 * string whenever it is set.
 */
package com.obrelin.model;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LYResultBean{

    private int code;
    private String content;
    private String errInfo;



    public LYResultBean(int code, Map<String, Object> content, String errInfo) {
        this.code = code;
        this.content = JSON.toJSONString(content);
        this.errInfo = errInfo;
    }


    /**
     * content goes in as a string, so the output holds it as escaped JSON text, not a nested
     * object. JSONObject.put drops a key whose value is null, so a null errInfo leaves that key
     * out.
     */
    public String toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("code", code);
            obj.put("content", content);
            obj.put("errInfo", errInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
    public int getCode() {
        return this.code;
    }

    public String getContent() {
        return this.content;
    }

    public String getErrInfo() {
        return this.errInfo;
    }

    public void setCode(int value) {
        this.code = value;
    }

    /**
     * Takes a Map but keeps only its JSON text, which is what getContent returns.
     */
    public void setContent(Map<String, Object> value) {
        this.content = JSON.toJSONString(value);
    }

    public void setErrInfo(String value) {
        this.errInfo = value;
    }

}
