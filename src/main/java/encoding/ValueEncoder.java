package encoding;

/** Writes a value in some encoding. */
public interface ValueEncoder {
  void encode(Object value, Object context);
}
