package ranges;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks a {@link StepRange}; {@link #hasMore} tells whether {@link #nextInt()} has a value left. */
public final class ProgressionIterator implements Iterator<Integer> {
  private final int step;
  private final int finalElement;
  private int next;
  public boolean hasMore;

  ProgressionIterator(final int first, final int last, final int step) {
    this.step = step;
    this.hasMore = step > 0 ? first <= last : first >= last;
    this.finalElement =
        step > 0 ? last - Math.floorMod(last - first, step) : last + Math.floorMod(first - last, -step);
    this.next = first;
  }

  public int nextInt() {
    if (!hasMore) {
      throw new NoSuchElementException();
    }
    final int value = next;
    if (value == finalElement) {
      hasMore = false;
    } else {
      next += step;
    }
    return value;
  }

  @Override
  public boolean hasNext() {
    return hasMore;
  }

  @Override
  public Integer next() {
    return nextInt();
  }
}
