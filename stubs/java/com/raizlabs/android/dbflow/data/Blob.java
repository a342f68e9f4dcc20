// Stand-in for DBFlow (com.raizlabs.android.dbflow, JitPack only, not served here).
package com.raizlabs.android.dbflow.data;

/** Binary value of a column. */
public class Blob {
    private byte[] blob;

    public Blob() {
    }

    public Blob(byte[] blob) {
        this.blob = blob;
    }

    public byte[] getBlob() {
        return blob;
    }

    public void setBlob(byte[] blob) {
        this.blob = blob;
    }
}
