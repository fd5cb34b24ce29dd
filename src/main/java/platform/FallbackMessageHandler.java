package platform;

import handlers.ApiMessageHandler;
import java.util.List;

/** Answers a Geocoder call that needs API 33 on an older device: 13 getFromLocation, 14 getFromLocationName. */
public final class FallbackMessageHandler extends ApiMessageHandler {
  private final int method;

  public FallbackMessageHandler(final int method) {
    this.method = method;
  }

  @Override
  protected Object handle(final List<Object> args) {
    throw new UnsupportedOperationException(
        "Call requires API level 33: Geocoder."
            + (method == 13 ? "getFromLocation" : "getFromLocationName"));
  }
}
