package composite;

import java.util.List;
import parts.Part;

/** Several parts as one; the list is kept as given, not copied. */
public final class CompositePart implements Part {
  public final List<Part> parts;

  public CompositePart(final List<Part> parts) {
    this.parts = parts;
  }
}
