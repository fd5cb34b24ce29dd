package i1;

import com.google.android.gms.tasks.CompletableTask;

/** A task that completes with its own {@code value} once the task it waits on succeeds. */
public final class ValueTask extends CompletableTask {
  public final Object value;

  public ValueTask(final Object value) {
    this.value = value;
  }

  public void complete(final Object value) {
    setResult(value);
  }
}
