/*
 * A serializable settings bag with defaults: beep and vibration on, both colours 0 and windowed;
 * each setter changes one field, unchecked.
 */
package com.rennotix.autochesstools.tools.zxinglibrary.bean;

import java.io.Serializable;

/**
 * How the scan screen ({@link com.rennotix.autochesstools.tools.zxinglibrary.android.CaptureActivity})
 * behaves: a beep and a vibration on a hit, the colours of the scan frame, full screen or not.
 * Sent to it as the "zxingConfig" extra.
 */
public class ZxingConfig implements Serializable {

    private boolean playBeep = true;
    private boolean shake = true;
    private int reactColor;
    /**
     * A colour resource id, not an ARGB value: the scan screen resolves it through the resources
     * and uses green when it is 0 or cannot be resolved.
     */
    private int frameLineColor;
    /**
     * The scan screen applies this only in onCreate, so changing it after the screen is created
     * has no effect on that screen.
     */
    private boolean fullScreen;

    public boolean isPlayBeep() {
        return playBeep;
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public boolean isShake() {
        return shake;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public int getReactColor() {
        return reactColor;
    }

    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }

    public int getFrameLineColor() {
        return frameLineColor;
    }

    public void setFrameLineColor(int frameLineColor) {
        this.frameLineColor = frameLineColor;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }
}
