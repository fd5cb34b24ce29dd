package f1;

import android.location.Address;
import android.location.Geocoder;
import java.util.List;

/** A Geocoder listener made by Dart; what it hears goes back to Dart. */
public final class ProxyGeocodeListener implements Geocoder.GeocodeListener {
  private final GeocodeListenerApi api;

  public ProxyGeocodeListener(final GeocodeListenerApi api) {
    this.api = api;
  }

  @Override
  public void onGeocode(final List<Address> addresses) {
    api.onGeocode(this, addresses);
  }

  @Override
  public void onError(final String errorMessage) {
    api.onError(this, errorMessage);
  }
}
