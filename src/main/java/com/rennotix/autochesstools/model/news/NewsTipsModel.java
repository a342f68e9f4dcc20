/*
 * Describes one news tag: its id, name and type, how it looks before and after it is chosen, and
 * where tapping it leads, each stored as a plain string or int behind getters and setters. Unlike
 * NewsModel, it does not implement Serializable. It also defines no equals or hashCode, so two
 * instances with the same id are still different objects in a set or a list search.
 */
package com.rennotix.autochesstools.model.news;

import androidx.annotation.NonNull;

/**
 * 资讯标签
 */
public class NewsTipsModel {
    private String id;//标签id
    private String name;//标签名称
    /**
     * Stored as a raw int with no checks, and it is 0 when never set.
     */
    private int layoutStyle;//头部展示样式
    private String type;
    /**
     * The icon, color and URL fields keep whatever strings are supplied, and nothing here parses
     * or validates them, so a malformed color or URL only fails where it is used.
     */
    private String preChooseIcon;//选择前icon
    private String preChooseNameColor;//选择前名称颜色
    private String chooseIcon;//选中后icon
    private String chooseNameColor;//选中后名称颜色
    private String forwardUrl;//标签点击跳转URL
    private String backgroundUrl;//标签背景icon

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getChooseIcon() {
        return chooseIcon;
    }

    public String getChooseNameColor() {
        return chooseNameColor;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }

    public String getId() {
        return id;
    }

    public int getLayoutStyle() {
        return layoutStyle;
    }

    public String getName() {
        return name;
    }

    public String getPreChooseIcon() {
        return preChooseIcon;
    }

    public String getPreChooseNameColor() {
        return preChooseNameColor;
    }

    public String getType() {
        return type;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setChooseIcon(String chooseIcon) {
        this.chooseIcon = chooseIcon;
    }

    public void setChooseNameColor(String chooseNameColor) {
        this.chooseNameColor = chooseNameColor;
    }

    public void setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLayoutStyle(int layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreChooseIcon(String preChooseIcon) {
        this.preChooseIcon = preChooseIcon;
    }

    public void setPreChooseNameColor(String preChooseNameColor) {
        this.preChooseNameColor = preChooseNameColor;
    }

    public void setType(String type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        // Includes only id, name and type. type is printed without the quotes that id and name
        // get, and null values print as null.
        return "NewsTipsModel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                '}';
    }
}
