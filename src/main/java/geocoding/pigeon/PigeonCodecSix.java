/*
 * Provides one shared ValueEncoder whose encode rejects every value. Loading the class passes six
 * ProtoTag descriptors, tags 1 to 6, each with NumberEncoding.DEFAULT, to Helpers.describeField.
 */
package geocoding.pigeon;

import encoding.ValueEncoder;
import support.Helpers;

/** Encoder with field descriptors for tags 1 to 6. */
public final class PigeonCodecSix implements ValueEncoder {
  /**
   * Static initializers run in textual order, so this instance exists before any of the six
   * describeField calls below run.
   */
  public static final PigeonCodecSix INSTANCE = new PigeonCodecSix();

  static {
    Helpers.describeField(Helpers.annotationsOf(ProtoTag.class, new ProtoTagValue(1, NumberEncoding.DEFAULT)));
    Helpers.describeField(Helpers.annotationsOf(ProtoTag.class, new ProtoTagValue(2, NumberEncoding.DEFAULT)));
    Helpers.describeField(Helpers.annotationsOf(ProtoTag.class, new ProtoTagValue(3, NumberEncoding.DEFAULT)));
    Helpers.describeField(Helpers.annotationsOf(ProtoTag.class, new ProtoTagValue(4, NumberEncoding.DEFAULT)));
    Helpers.describeField(Helpers.annotationsOf(ProtoTag.class, new ProtoTagValue(5, NumberEncoding.DEFAULT)));
    Helpers.describeField(Helpers.annotationsOf(ProtoTag.class, new ProtoTagValue(6, NumberEncoding.DEFAULT)));
  }

  @Override
  public void encode(final Object value, final Object context) {
    // Whatever value is passed, including null, this throws the exception built by
    // Helpers.unsupportedValue, so no value is encoded.
    throw Helpers.unsupportedValue(value);
  }
}
