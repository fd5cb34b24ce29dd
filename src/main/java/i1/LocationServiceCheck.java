package i1;

import app.plugin.bridge.MethodResult;

/** A location services check in flight: {@code result} is the call's answer. */
public final class LocationServiceCheck {
  public final MethodResult result;

  public LocationServiceCheck(final MethodResult result) {
    this.result = result;
  }
}
