package f1;

import android.location.Address;
import api.ProxyApiRegistrar;
import java.util.Arrays;
import java.util.List;

/** The GeocodeListener proxy API: sends a listener's results to Dart. */
public final class GeocodeListenerApi {
  public final ProxyApiRegistrar registrar;

  public GeocodeListenerApi(final ProxyApiRegistrar registrar) {
    this.registrar = registrar;
  }

  public ProxyApiRegistrar getRegistrar() {
    return registrar;
  }

  void onGeocode(final ProxyGeocodeListener listener, final List<Address> addresses) {
    registrar.channel("GeocodeListener.onGeocode").send(Arrays.asList(listener, addresses), null);
  }

  void onError(final ProxyGeocodeListener listener, final String errorMessage) {
    registrar.channel("GeocodeListener.onError").send(Arrays.asList(listener, errorMessage), null);
  }
}
