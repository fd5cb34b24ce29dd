/*
 * Compares two values by content, recursing into object arrays, lists and maps so that nested
 * containers are compared element by element, and hands anything else to Checks.areEqual. The
 * first branch whose kind matches both values wins. Two values of different kinds, such as an
 * int[] and a long[] or a List and an Object[], skip every branch and reach Checks.areEqual.
 */
package geocoding.pigeon;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import ranges.ProgressionIterator;
import ranges.StepRange;
import util.Checks;

/** Structural equality for arrays, lists and maps. */
@SuppressWarnings({"unchecked", "CodeBlock2Expr"})
public abstract class DeepEquals {
  public static boolean deepEquals(final Object a, final Object b) {
    // Each primitive array type needs its own typed Arrays.equals, because an int[] or byte[] is
    // not an Object[] and would otherwise fall through to Checks.areEqual.
    if (a instanceof byte[] && b instanceof byte[]) {
      return Arrays.equals((byte[]) a, (byte[]) b);
    }
    if (a instanceof int[] && b instanceof int[]) {
      return Arrays.equals((int[]) a, (int[]) b);
    }
    if (a instanceof long[] && b instanceof long[]) {
      return Arrays.equals((long[]) a, (long[]) b);
    }
    // Arrays.equals on double[] compares bit patterns, so NaN matches NaN but 0.0 does not match
    // -0.0.
    if (a instanceof double[] && b instanceof double[]) {
      return Arrays.equals((double[]) a, (double[]) b);
    }
    if (a instanceof Object[] && b instanceof Object[]) {
      final Object[] aArray = (Object[]) a;
      final Object[] bArray = (Object[]) b;
      if (aArray.length != bArray.length) {
        return false;
      }
      final ProgressionIterator indices =
          new StepRange(0, aArray.length - 1, 1).iterator();
      while (indices.hasMore) {
        final int i = indices.nextInt();
        if (!deepEquals(aArray[i], bArray[i])) {
          return false;
        }
      }
      return true;
    }
    if (a instanceof List && b instanceof List) {
      final List<?> listA = (List<?>) a;
      final List<?> listB = (List<?>) b;
      if (listA.size() != listB.size()) {
        return false;
      }
      final ProgressionIterator indices =
          new StepRange(0, listA.size() - 1, 1).iterator();
      while (indices.hasMore) {
        final int i = indices.nextInt();
        if (!deepEquals(listA.get(i), listB.get(i))) {
          return false;
        }
      }
      return true;
    }
    if (a instanceof Map && b instanceof Map) {
      final Map<?, ?> mapA = (Map<?, ?>) a;
      final Map<?, ?> mapB = (Map<?, ?>) b;
      if (mapA.size() != mapB.size()) {
        return false;
      }
      for (final Map.Entry<?, ?> entry : mapA.entrySet()) {
        // containsKey is tested first because get returns null for a missing key: {k: null}
        // against {j: null} would otherwise compare null with null and pass. Keys are looked up
        // with mapB's own equality, not with deepEquals.
        if (!mapB.containsKey(entry.getKey()) || !deepEquals(entry.getValue(), mapB.get(entry.getKey()))) {
          return false;
        }
      }
      return true;
    }
    return Checks.areEqual(a, b);
  }
}
