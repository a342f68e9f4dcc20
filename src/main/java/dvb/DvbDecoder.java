/*
 * Turns DVB subtitle data into a DvbSubtitle of cues. The bitmap width and then the height are
 * read as unsigned shorts from the first initialization buffer, and the one parser built from them
 * serves every decode call.
 */
package dvb;

import java.util.List;

import util.ParsableByteArray;

public final class DvbDecoder extends text.SimpleSubtitleDecoder {

  public final DvbParser parser;

  public DvbDecoder(List<byte[]> initializationData) {
    super("DvbDecoder");

    ParsableByteArray initializationDataBuffer = new ParsableByteArray(initializationData.get(0));
    int bitmapWidth = initializationDataBuffer.readUnsignedShort();
    int bitmapHeight = initializationDataBuffer.readUnsignedShort();

    parser = new DvbParser(bitmapWidth, bitmapHeight);
  }

  @Override
  public DvbSubtitle decode(byte[] data, int size, boolean reset) {
    // A reset clears the parser state carried over from earlier packets before this one is parsed.
    if (reset) {
      parser.reset();
    }

    return new DvbSubtitle(parser.decode(data, size));
  }
}
