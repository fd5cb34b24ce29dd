package platform;

/** The device orientations sent over the channel. */
public enum Orientation {
  PORTRAIT_UP,
  PORTRAIT_DOWN,
  LANDSCAPE_LEFT,
  LANDSCAPE_RIGHT
}
