package ranges;

/** The whole numbers from {@code first} towards {@code last}, {@code step} apart. */
public final class StepRange implements Iterable<Integer> {
  private final int first;
  private final int last;
  private final int step;

  public StepRange(final int first, final int last, final int step) {
    this.first = first;
    this.last = last;
    this.step = step;
  }

  @Override
  public ProgressionIterator iterator() {
    return new ProgressionIterator(first, last, step);
  }
}
