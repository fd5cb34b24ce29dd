package util;

/** Null-safe equality. */
public final class Checks {
  private Checks() {}

  public static boolean areEqual(final Object a, final Object b) {
    return a == null ? b == null : a.equals(b);
  }
}
