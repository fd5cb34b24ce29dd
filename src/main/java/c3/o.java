package c3;

/** Holds the bitmap that a frame's scan keeps until it is released. */
public final class o {
  public Object U;
}
