package geocoding.pigeon;

import composite.CompositePart;
import java.util.Arrays;
import java.util.List;
import parts.EmptyPart;
import parts.Part;

/** Combines parts: none gives an empty part, one is returned as is, more are wrapped together. */
public abstract class CompositeCombiner {
  public static Part combine(final Part... parts) {
    // Arrays.asList wraps the varargs array without copying it. A caller-passed array changed
    // later therefore changes the composite's list.
    List<Part> list = Arrays.asList(parts);
    if (list.isEmpty()) {
      return new EmptyPart();
    }
    if (list.size() == 1) {
      // A single part is returned itself, not wrapped in a CompositePart.
      return list.get(0);
    }
    return new CompositePart(list);
  }
}
