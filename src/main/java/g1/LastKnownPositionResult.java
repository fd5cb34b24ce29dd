package g1;

import android.location.Location;
import app.plugin.bridge.MethodResult;
import java.util.HashMap;
import java.util.Map;

/** Answers a last-known-position call with the position, null, or the error. */
public final class LastKnownPositionResult {
  private final MethodResult result;

  public LastKnownPositionResult(final MethodResult result) {
    this.result = result;
  }

  public void onPosition(final Location location) {
    if (location == null) {
      result.success(null);
      return;
    }
    final Map<String, Object> position = new HashMap<>();
    position.put("latitude", location.getLatitude());
    position.put("longitude", location.getLongitude());
    position.put("accuracy", (double) location.getAccuracy());
    result.success(position);
  }

  public void onError(final h1.ErrorCodes error) {
    result.error(error.toString(), error.toDescription(), null);
  }
}
