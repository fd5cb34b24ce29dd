/*
 * Provides one shared ValueEncoder that rejects every value. Loading the class describes tags 1 to
 * 3, each with NumberEncoding.DEFAULT.
 */
package geocoding.pigeon;

import encoding.ValueEncoder;
import support.Helpers;

/** Encoder with field descriptors for tags 1 to 3. */
public final class PigeonCodecThreeAlt implements ValueEncoder {
  /**
   * Created before the static block runs, because static initializers execute in textual order.
   */
  public static final PigeonCodecThreeAlt INSTANCE = new PigeonCodecThreeAlt();

  static {
    Helpers.describeField(Helpers.annotationsOf(ProtoTag.class, new ProtoTagValue(1, NumberEncoding.DEFAULT)));
    Helpers.describeField(Helpers.annotationsOf(ProtoTag.class, new ProtoTagValue(2, NumberEncoding.DEFAULT)));
    Helpers.describeField(Helpers.annotationsOf(ProtoTag.class, new ProtoTagValue(3, NumberEncoding.DEFAULT)));
  }

  @Override
  public void encode(final Object value, final Object context) {
    // Every call throws; nothing is encoded.
    throw Helpers.unsupportedValue(value);
  }
}
