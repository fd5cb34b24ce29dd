/*
 * Provides one shared ValueEncoder whose encode rejects every value. Loading the class passes
 * descriptors for tags 1 to 4, each with NumberEncoding.DEFAULT, to Helpers.describeField.
 */
package geocoding.pigeon;

import encoding.ValueEncoder;
import support.Helpers;

/** Encoder with field descriptors for tags 1 to 4. */
public final class PigeonCodecFour implements ValueEncoder {
  /**
   * Static initializers run in textual order, so INSTANCE is built before the descriptor calls
   * below.
   */
  public static final PigeonCodecFour INSTANCE = new PigeonCodecFour();

  static {
    Helpers.describeField(Helpers.annotationsOf(ProtoTag.class, new ProtoTagValue(1, NumberEncoding.DEFAULT)));
    Helpers.describeField(Helpers.annotationsOf(ProtoTag.class, new ProtoTagValue(2, NumberEncoding.DEFAULT)));
    Helpers.describeField(Helpers.annotationsOf(ProtoTag.class, new ProtoTagValue(3, NumberEncoding.DEFAULT)));
    Helpers.describeField(Helpers.annotationsOf(ProtoTag.class, new ProtoTagValue(4, NumberEncoding.DEFAULT)));
  }

  @Override
  public void encode(final Object value, final Object context) {
    // Every call ends in an exception; no value is ever encoded.
    throw Helpers.unsupportedValue(value);
  }
}
