/*
 * Pairs a cup's name and value text with two int image fields, all set and read directly.
 */
package com.rennotix.autochesstools.model;

public class CupModel {


    private String cupName;
    private String cupValue;
    /**
     * Stored as an int, not a String, so despite the name it holds a number; unset reads as 0, as
     * does imageurlbig.
     */
    private int imageurl;
    private int imageurlbig;

    public String getCupName() {
        return cupName;
    }

    public String getCupValue() {
        return cupValue;
    }

    public int getImageurl() {
        return imageurl;
    }

    public int getImageurlbig() {
        return imageurlbig;
    }

    public void setCupName(String cupName) {
        this.cupName = cupName;
    }

    public void setCupValue(String cupValue) {
        this.cupValue = cupValue;
    }

    public void setImageurl(int imageurl) {
        this.imageurl = imageurl;
    }

    public void setImageurlbig(int imageurlbig) {
        this.imageurlbig = imageurlbig;
    }
}
