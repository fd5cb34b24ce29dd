/*
 * Provides one shared ValueEncoder that rejects every value. Loading the class describes tags 1
 * and 2 with NumberEncoding.DEFAULT.
 */
package geocoding.pigeon;

import encoding.ValueEncoder;
import support.Helpers;

/** Encoder with field descriptors for tags 1 and 2. */
public final class PigeonCodecTwo implements ValueEncoder {
  /**
   * Built before the static block, since static initializers run in textual order.
   */
  public static final PigeonCodecTwo INSTANCE = new PigeonCodecTwo();

  static {
    Helpers.describeField(Helpers.annotationsOf(ProtoTag.class, new ProtoTagValue(1, NumberEncoding.DEFAULT)));
    Helpers.describeField(Helpers.annotationsOf(ProtoTag.class, new ProtoTagValue(2, NumberEncoding.DEFAULT)));
  }

  @Override
  public void encode(final Object value, final Object context) {
    // Every call throws; nothing is encoded.
    throw Helpers.unsupportedValue(value);
  }
}
