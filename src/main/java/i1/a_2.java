package i1;

import app.plugin.bridge.u_2;

/** A location services check in flight: {@code a} is the call's answer. */
public final class a_2 {
  public final u_2 a;

  public a_2(final u_2 result) {
    this.a = result;
  }
}
