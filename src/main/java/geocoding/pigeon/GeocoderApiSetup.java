/*
 * Binds the six Geocoder channel names on the given messenger to handlers, or sets a null handler
 * on each name when api is null. Four of the names always get a GeocoderMessageHandler, numbered
 * 0, 2, 4 and 5. getFromLocation and getFromLocationName get GeocoderMessageHandler numbers 1 and
 * 3 only on Android API level 33 or higher, and a FallbackMessageHandler below that. The codec is
 * chosen once, from api's registrar or as a new StandardCodec(2), and every channel shares it.
 */
package geocoding.pigeon;

import android.os.Build;
import api.ProxyApi;
import channels.MessageChannel;
import codecs.StandardCodec;
import handlers.GeocoderMessageHandler;
import messaging.Codec;
import messaging.Messenger;
import platform.FallbackMessageHandler;

/** Registers handlers for the Geocoder channels. */
@SuppressWarnings("CodeBlock2Expr")
public abstract class GeocoderApiSetup {
  /**
   * Sets up {@code api} to handle messages through the {@code binaryMessenger}, or clears every
   * handler when {@code api} is null. Below API 33 the API 33 channels get a fallback handler.
   */
  public static void setUp(final Messenger binaryMessenger, final ProxyApi api) {
    final Codec codec = api != null ? api.registrar.getCodec() : new StandardCodec(2);
    {
      MessageChannel channel =
          new MessageChannel(
              binaryMessenger,
              "dev.flutter.pigeon.geocoding_android.Geocoder.pigeon_defaultConstructor",
              codec,
              null,
              2);
      if (api != null) {
        channel.setHandler(new GeocoderMessageHandler(api, 0));
      } else {
        channel.setHandler(null);
      }
    }
    // SDK_INT is tested on each call, so the handler type follows the running device. Both
    // branches build the same channel name, so with a non-null api the name gets a handler on any
    // version, and with a null api it is cleared on any version.
    if (Build.VERSION.SDK_INT >= 33) {
      {
        MessageChannel channel =
            new MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.geocoding_android.Geocoder.getFromLocation",
                codec,
                null,
                2);
        if (api != null) {
          channel.setHandler(new GeocoderMessageHandler(api, 1));
        } else {
          channel.setHandler(null);
        }
      }
    } else {
      {
        MessageChannel channel =
            new MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.geocoding_android.Geocoder.getFromLocation",
                codec,
                null,
                2);
        if (api != null) {
          // FallbackMessageHandler is given no api reference, only the number 13 here and 14 for
          // getFromLocationName.
          channel.setHandler(new FallbackMessageHandler(13));
        } else {
          channel.setHandler(null);
        }
      }
    }
    {
      // The PreAndroidApi33 channels are bound at every API level, not only below 33, so on newer
      // devices both variants of each lookup have an api-backed handler.
      MessageChannel channel =
          new MessageChannel(
              binaryMessenger,
              "dev.flutter.pigeon.geocoding_android.Geocoder.getFromLocationPreAndroidApi33",
              codec,
              null,
              2);
      if (api != null) {
        channel.setHandler(new GeocoderMessageHandler(api, 2));
      } else {
        channel.setHandler(null);
      }
    }
    if (Build.VERSION.SDK_INT >= 33) {
      {
        MessageChannel channel =
            new MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.geocoding_android.Geocoder.getFromLocationName",
                codec,
                null,
                2);
        if (api != null) {
          channel.setHandler(new GeocoderMessageHandler(api, 3));
        } else {
          channel.setHandler(null);
        }
      }
    } else {
      {
        MessageChannel channel =
            new MessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.geocoding_android.Geocoder.getFromLocationName",
                codec,
                null,
                2);
        if (api != null) {
          channel.setHandler(new FallbackMessageHandler(14));
        } else {
          channel.setHandler(null);
        }
      }
    }
    {
      MessageChannel channel =
          new MessageChannel(
              binaryMessenger,
              "dev.flutter.pigeon.geocoding_android.Geocoder.getFromLocationNamePreAndroidApi33",
              codec,
              null,
              2);
      if (api != null) {
        channel.setHandler(new GeocoderMessageHandler(api, 4));
      } else {
        channel.setHandler(null);
      }
    }
    {
      // isPresent takes 5, the last number in this method's 0 to 5 sequence of
      // GeocoderMessageHandler numbers.
      MessageChannel channel =
          new MessageChannel(
              binaryMessenger,
              "dev.flutter.pigeon.geocoding_android.Geocoder.isPresent",
              codec,
              null,
              2);
      if (api != null) {
        channel.setHandler(new GeocoderMessageHandler(api, 5));
      } else {
        channel.setHandler(null);
      }
    }
  }
}
