package geocoding.pigeon;

import java.lang.annotation.Annotation;

/** A {@link ProtoTag} made at run time. */
public final class ProtoTagValue implements ProtoTag {
  private final int number;
  private final NumberEncoding encoding;

  public ProtoTagValue(final int number, final NumberEncoding encoding) {
    this.number = number;
    this.encoding = encoding;
  }

  @Override
  public int number() {
    return number;
  }

  @Override
  public NumberEncoding encoding() {
    return encoding;
  }

  @Override
  public Class<? extends Annotation> annotationType() {
    return ProtoTag.class;
  }

  @Override
  public String toString() {
    return "@ProtoTag(number=" + number + ", encoding=" + encoding + ")";
  }
}
