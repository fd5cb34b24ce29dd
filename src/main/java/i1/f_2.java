package i1;

/** A task that completes with its own value {@code f} once the task it waits on succeeds. */
public final class f_2 extends X1.r_2 {
  public final Object f;

  public f_2(final Object value) {
    this.f = value;
  }

  public void h(final Object value) {
    setResult(value);
  }
}
