// Stands for Alibaba ANet (the network layer bundled in Umeng/ACCS, not served): a byte buffer with
// the number of bytes in use.
package anet.channel.bytes;

public class ByteArray {
    public final byte[] buffer;
    public int dataLength;

    public ByteArray(byte[] buffer, int dataLength) {
        this.buffer = buffer;
        this.dataLength = dataLength;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getDataLength() {
        return dataLength;
    }
}
