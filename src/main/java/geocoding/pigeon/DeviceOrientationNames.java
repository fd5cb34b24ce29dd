package geocoding.pigeon;

import errors.NoMatchingBranchException;
import platform.Orientation;

/** Maps each {@link Orientation} to the name sent over the channel. */
public abstract class DeviceOrientationNames {
  /**
   * This returns the constant's exact name, which the receiving side matches as a string.
   */
  public static String orientationName(final Orientation orientation) {
    switch (orientation) {
    case PORTRAIT_UP:
      return "PORTRAIT_UP";
    case PORTRAIT_DOWN:
      return "PORTRAIT_DOWN";
    case LANDSCAPE_LEFT:
      return "LANDSCAPE_LEFT";
    case LANDSCAPE_RIGHT:
      return "LANDSCAPE_RIGHT";
    }
    // Reached only if an Orientation constant has no case above. A null argument throws
    // NullPointerException at the switch instead.
    throw new NoMatchingBranchException();
  }
}
