/*
 * Holds a byte array by reference; the no-argument constructor leaves it null.
 */
package qa;

public class DataHolder {
    public byte[] data;

    public DataHolder() {}

    public DataHolder(byte[] dt) {
        this.data = dt;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] dt) {
        this.data = dt;
    }

}
