package i1;

/** A task that completes with its own value {@code value} once the task it waits on succeeds. */
public final class ValueTask extends X1.CompletableTask {
  public final Object value;

  public ValueTask(final Object value) {
    this.value = value;
  }

  public void complete(final Object value) {
    setResult(value);
  }
}
