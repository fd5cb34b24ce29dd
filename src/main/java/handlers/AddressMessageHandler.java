package handlers;

import android.location.Address;
import api.ProxyApi;
import java.util.List;

/** Answers the Address getter that {@code method} names (see AddressApiSetup). */
public final class AddressMessageHandler extends ApiMessageHandler {
  private final int method;

  public AddressMessageHandler(final ProxyApi api, final int method) {
    this.method = method;
  }

  @Override
  protected Object handle(final List<Object> args) {
    final Address address = (Address) args.get(0);
    switch (method) {
      case 0:
        return address.getAddressLine(((Long) args.get(1)).intValue());
      case 1:
        return address.hasLongitude();
      case 2:
        return address.getAdminArea();
      case 3:
        return address.getCountryCode();
      case 4:
        return address.getCountryName();
      case 5:
        return address.getFeatureName();
      case 6:
        return address.getLatitude();
      case 7:
        return address.getLocale();
      case 8:
        return address.getLocality();
      case 9:
        return address.getLongitude();
      case 10:
        return address.getMaxAddressLineIndex();
      case 11:
        return address.getPhone();
      case 12:
        return address.getPostalCode();
      case 13:
        return address.getPremises();
      case 14:
        return address.getSubAdminArea();
      case 15:
        return address.getSubLocality();
      case 16:
        return address.getSubThoroughfare();
      case 17:
        return address.getThoroughfare();
      case 18:
        return address.getUrl();
      default:
        return address.hasLatitude();
    }
  }
}
