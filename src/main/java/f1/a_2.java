package f1;

import android.location.Address;
import api.ProxyApiRegistrar;
import java.util.Arrays;
import java.util.List;

/** The GeocodeListener proxy API: sends a listener's results to Dart. */
public final class a_2 {
  public final ProxyApiRegistrar a;

  public a_2(final ProxyApiRegistrar registrar) {
    this.a = registrar;
  }

  public ProxyApiRegistrar a() {
    return a;
  }

  void onGeocode(final b_2 listener, final List<Address> addresses) {
    a.channel("GeocodeListener.onGeocode").send(Arrays.asList(listener, addresses), null);
  }

  void onError(final b_2 listener, final String errorMessage) {
    a.channel("GeocodeListener.onError").send(Arrays.asList(listener, errorMessage), null);
  }
}
