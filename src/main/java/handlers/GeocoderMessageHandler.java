package handlers;

import android.location.Geocoder;
import api.ProxyApi;
import java.util.List;
import java.util.Locale;

/** Handles the Geocoder channel that {@code method} names (see GeocoderApiSetup). */
public final class GeocoderMessageHandler extends ApiMessageHandler {
  private final ProxyApi api;
  private final int method;

  public GeocoderMessageHandler(final ProxyApi api, final int method) {
    this.api = api;
    this.method = method;
  }

  @Override
  protected Object handle(final List<Object> args) throws Exception {
    if (method == 0) {
      final Locale locale = (Locale) args.get(1);
      final Geocoder geocoder =
          locale == null
              ? new Geocoder(api.registrar.components.context)
              : new Geocoder(api.registrar.components.context, locale);
      api.registrar.instanceManager.addDartCreatedInstance((Long) args.get(0), geocoder);
      return null;
    }
    if (method == 5) {
      return Geocoder.isPresent();
    }
    final Geocoder geocoder = (Geocoder) args.get(0);
    final int maxResults = ((Long) args.get(method <= 2 ? 3 : 2)).intValue();
    switch (method) {
      case 1:
        geocoder.getFromLocation(
            (Double) args.get(1), (Double) args.get(2), maxResults, (Geocoder.GeocodeListener) args.get(4));
        return null;
      case 2:
        return geocoder.getFromLocation((Double) args.get(1), (Double) args.get(2), maxResults);
      case 3:
        final e1.GeographicBounds listenerBounds = (e1.GeographicBounds) args.get(3);
        final Geocoder.GeocodeListener listener = (Geocoder.GeocodeListener) args.get(4);
        if (listenerBounds == null) {
          geocoder.getFromLocationName((String) args.get(1), maxResults, listener);
        } else {
          geocoder.getFromLocationName(
              (String) args.get(1),
              maxResults,
              listenerBounds.southWestLatitude,
              listenerBounds.southWestLongitude,
              listenerBounds.northEastLatitude,
              listenerBounds.northEastLongitude,
              listener);
        }
        return null;
      default:
        final e1.GeographicBounds bounds = (e1.GeographicBounds) args.get(3);
        return bounds == null
            ? geocoder.getFromLocationName((String) args.get(1), maxResults)
            : geocoder.getFromLocationName(
                (String) args.get(1),
                maxResults,
                bounds.southWestLatitude,
                bounds.southWestLongitude,
                bounds.northEastLatitude,
                bounds.northEastLongitude);
    }
  }
}
