package support;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Shared helpers of the encoders: field descriptions and the unsupported-value error. */
public final class Helpers {
  /** Each field described so far, in order, as the text of its annotations. */
  public static final List<String> describedFields = Collections.synchronizedList(new ArrayList<>());

  private Helpers() {}

  /** The annotations of one field: {@code annotation}, which must be of {@code type}. */
  public static Annotation[] annotationsOf(
      final Class<? extends Annotation> type, final Object annotation) {
    return new Annotation[] {type.cast(annotation)};
  }

  public static void describeField(final Annotation[] annotations) {
    describedFields.add(Arrays.toString(annotations));
  }

  public static IllegalArgumentException unsupportedValue(final Object value) {
    return new IllegalArgumentException(
        "Unsupported value of type " + (value == null ? "null" : value.getClass().getName()));
  }
}
