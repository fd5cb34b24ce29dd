package g1;

import android.location.Location;
import app.plugin.bridge.u_2;
import java.util.HashMap;
import java.util.Map;

/** Answers a last-known-position call with the position, null, or the error. */
public final class f_2 {
  private final u_2 result;

  public f_2(final u_2 result) {
    this.result = result;
  }

  public void b(final Location location) {
    if (location == null) {
      result.d(null);
      return;
    }
    final Map<String, Object> position = new HashMap<>();
    position.put("latitude", location.getLatitude());
    position.put("longitude", location.getLongitude());
    position.put("accuracy", (double) location.getAccuracy());
    result.d(position);
  }

  public void a(final h1.b_2 error) {
    result.a(error.toString(), error.a(), null);
  }
}
