// Stand-in for Fresco's native library (libimagepipeline.so, built for the device; the Robolectric host's JVM
// can't load it), listed in src/test/resources/robolectric.properties: the memory an image's bytes are kept in
// on their way from the network to the decoder (NativeMemoryChunk's native calls) is held in Java arrays.
// Without it the chunk's class fails to initialise on the fetch's thread, the error is lost there, and no
// picture Fresco fetches ever draws (it stays at progress 0).
package host;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.TreeMap;

@Implements(NativeMemoryChunk.class)
public class ShadowFrescoMemory {
    /** The blocks by their start address; addresses are handed out far apart, as offsets into a block are added to them. */
    private static final TreeMap<Long, byte[]> BLOCKS = new TreeMap<>();
    private static long next = 1L << 32;

    @Implementation
    protected static void __staticInitializer__() {
        // the native library is not loaded
    }

    @Implementation
    protected static synchronized long nativeAllocate(int size) {
        long address = next;
        next += 1L << 32;
        // Unlike native allocation, a new block here is zero-filled, and each block has its own
        // 2^32 address range, so an address minus its floorEntry key is the offset into the block.
        BLOCKS.put(address, new byte[size]);
        return address;
    }

    @Implementation
    protected static synchronized void nativeFree(long address) {
        BLOCKS.remove(address);
    }

    @Implementation
    protected static synchronized void nativeCopyToByteArray(long from, byte[] to, int offset, int count) {
        Map.Entry<Long, byte[]> block = BLOCKS.floorEntry(from);
        // A copy past a block's end throws ArrayIndexOutOfBoundsException here rather than
        // touching other memory.
        System.arraycopy(block.getValue(), (int) (from - block.getKey()), to, offset, count);
    }

    @Implementation
    protected static synchronized void nativeCopyFromByteArray(long to, byte[] from, int offset, int count) {
        Map.Entry<Long, byte[]> block = BLOCKS.floorEntry(to);
        System.arraycopy(from, offset, block.getValue(), (int) (to - block.getKey()), count);
    }

    @Implementation
    protected static synchronized void nativeMemcpy(long to, long from, int count) {
        Map.Entry<Long, byte[]> source = BLOCKS.floorEntry(from), target = BLOCKS.floorEntry(to);
        System.arraycopy(source.getValue(), (int) (from - source.getKey()), target.getValue(), (int) (to - target.getKey()), count);
    }

    @Implementation
    protected static synchronized byte nativeReadByte(long address) {
        Map.Entry<Long, byte[]> block = BLOCKS.floorEntry(address);
        return block.getValue()[(int) (address - block.getKey())];
    }
}
