/*
 * Binds each of the twenty Address channel names on the given messenger to an
 * AddressMessageHandler built from api, or sets a null handler on each name when api is null.
 * Every block follows the same steps: build a MessageChannel from the messenger, the name, the
 * shared codec, null and 2, then set or clear its handler. The blocks do not depend on one another
 * and run top to bottom; the only state they share is the codec chosen first. Both the null and
 * the non-null path visit every block, so they touch exactly the same twenty names.
 */
package geocoding.pigeon;

import api.ProxyApi;
import channels.MessageChannel;
import codecs.StandardCodec;
import handlers.AddressMessageHandler;
import messaging.Codec;
import messaging.Messenger;

/** Registers handlers for the Address channels. */
public abstract class AddressApiSetup {
  /**
   * Sets up {@code api} to handle messages through the {@code binaryMessenger}, or clears every
   * handler when {@code api} is null.
   */
  public static void setUp(final Messenger binaryMessenger, final ProxyApi api) {
    // With a null api only null handlers are set, but each MessageChannel constructor still takes
    // a codec argument, so a new StandardCodec(2) fills it; all twenty channels share this one
    // codec object.
    final Codec codec = api != null ? api.registrar.getCodec() : new StandardCodec(2);
    {
      // Each block has its own scope so every channel variable can be named channel; the name
      // string is used exactly as written, and changing any character of it binds a different
      // channel.
      MessageChannel channel =
          new MessageChannel(
              binaryMessenger,
              "dev.flutter.pigeon.geocoding_android.Address.getAddressLine",
              codec,
              null,
              2);
      // The number passed with api is different for every channel: getAddressLine takes 0, the
      // names from getAdminArea to hasLatitude take 2 to 19 in list order, and hasLongitude, the
      // last block, takes 1. When adding or moving blocks, keep each name paired with its own
      // number rather than renumbering by position.
      if (api != null) {
        channel.setHandler(new AddressMessageHandler(api, 0));
      } else {
        // The else branch sets a null handler on the same name, which is what lets a null api
        // reach every name a non-null api binds.
        channel.setHandler(null);
      }
    }
    {
      MessageChannel channel =
          new MessageChannel(
              binaryMessenger,
              "dev.flutter.pigeon.geocoding_android.Address.getAdminArea",
              codec,
              null,
              2);
      if (api != null) {
        // getAdminArea gets 2, not 1; number 1 goes to hasLongitude in the final block.
        channel.setHandler(new AddressMessageHandler(api, 2));
      } else {
        channel.setHandler(null);
      }
    }
    {
      MessageChannel channel =
          new MessageChannel(
              binaryMessenger,
              "dev.flutter.pigeon.geocoding_android.Address.getCountryCode",
              codec,
              null,
              2);
      if (api != null) {
        channel.setHandler(new AddressMessageHandler(api, 3));
      } else {
        channel.setHandler(null);
      }
    }
    {
      MessageChannel channel =
          new MessageChannel(
              binaryMessenger,
              "dev.flutter.pigeon.geocoding_android.Address.getCountryName",
              codec,
              null,
              2);
      if (api != null) {
        channel.setHandler(new AddressMessageHandler(api, 4));
      } else {
        channel.setHandler(null);
      }
    }
    {
      MessageChannel channel =
          new MessageChannel(
              binaryMessenger,
              "dev.flutter.pigeon.geocoding_android.Address.getFeatureName",
              codec,
              null,
              2);
      if (api != null) {
        channel.setHandler(new AddressMessageHandler(api, 5));
      } else {
        channel.setHandler(null);
      }
    }
    {
      MessageChannel channel =
          new MessageChannel(
              binaryMessenger,
              "dev.flutter.pigeon.geocoding_android.Address.getLatitude",
              codec,
              null,
              2);
      if (api != null) {
        channel.setHandler(new AddressMessageHandler(api, 6));
      } else {
        channel.setHandler(null);
      }
    }
    {
      MessageChannel channel =
          new MessageChannel(
              binaryMessenger,
              "dev.flutter.pigeon.geocoding_android.Address.getLocale",
              codec,
              null,
              2);
      if (api != null) {
        channel.setHandler(new AddressMessageHandler(api, 7));
      } else {
        channel.setHandler(null);
      }
    }
    {
      MessageChannel channel =
          new MessageChannel(
              binaryMessenger,
              "dev.flutter.pigeon.geocoding_android.Address.getLocality",
              codec,
              null,
              2);
      if (api != null) {
        channel.setHandler(new AddressMessageHandler(api, 8));
      } else {
        channel.setHandler(null);
      }
    }
    {
      MessageChannel channel =
          new MessageChannel(
              binaryMessenger,
              "dev.flutter.pigeon.geocoding_android.Address.getLongitude",
              codec,
              null,
              2);
      if (api != null) {
        channel.setHandler(new AddressMessageHandler(api, 9));
      } else {
        channel.setHandler(null);
      }
    }
    {
      MessageChannel channel =
          new MessageChannel(
              binaryMessenger,
              "dev.flutter.pigeon.geocoding_android.Address.getMaxAddressLineIndex",
              codec,
              null,
              2);
      if (api != null) {
        // Number 10 sits between getLongitude's 9 and getPhone's 11, following the list order that
        // holds from getAdminArea onward.
        channel.setHandler(new AddressMessageHandler(api, 10));
      } else {
        channel.setHandler(null);
      }
    }
    {
      MessageChannel channel =
          new MessageChannel(
              binaryMessenger,
              "dev.flutter.pigeon.geocoding_android.Address.getPhone",
              codec,
              null,
              2);
      if (api != null) {
        channel.setHandler(new AddressMessageHandler(api, 11));
      } else {
        channel.setHandler(null);
      }
    }
    {
      MessageChannel channel =
          new MessageChannel(
              binaryMessenger,
              "dev.flutter.pigeon.geocoding_android.Address.getPostalCode",
              codec,
              null,
              2);
      if (api != null) {
        channel.setHandler(new AddressMessageHandler(api, 12));
      } else {
        channel.setHandler(null);
      }
    }
    {
      MessageChannel channel =
          new MessageChannel(
              binaryMessenger,
              "dev.flutter.pigeon.geocoding_android.Address.getPremises",
              codec,
              null,
              2);
      if (api != null) {
        channel.setHandler(new AddressMessageHandler(api, 13));
      } else {
        channel.setHandler(null);
      }
    }
    {
      MessageChannel channel =
          new MessageChannel(
              binaryMessenger,
              "dev.flutter.pigeon.geocoding_android.Address.getSubAdminArea",
              codec,
              null,
              2);
      if (api != null) {
        channel.setHandler(new AddressMessageHandler(api, 14));
      } else {
        channel.setHandler(null);
      }
    }
    {
      MessageChannel channel =
          new MessageChannel(
              binaryMessenger,
              "dev.flutter.pigeon.geocoding_android.Address.getSubLocality",
              codec,
              null,
              2);
      if (api != null) {
        channel.setHandler(new AddressMessageHandler(api, 15));
      } else {
        channel.setHandler(null);
      }
    }
    {
      MessageChannel channel =
          new MessageChannel(
              binaryMessenger,
              "dev.flutter.pigeon.geocoding_android.Address.getSubThouroughfare",
              codec,
              null,
              2);
      if (api != null) {
        channel.setHandler(new AddressMessageHandler(api, 16));
      } else {
        channel.setHandler(null);
      }
    }
    {
      MessageChannel channel =
          new MessageChannel(
              binaryMessenger,
              "dev.flutter.pigeon.geocoding_android.Address.getThouroughfare",
              codec,
              null,
              2);
      if (api != null) {
        channel.setHandler(new AddressMessageHandler(api, 17));
      } else {
        channel.setHandler(null);
      }
    }
    {
      MessageChannel channel =
          new MessageChannel(
              binaryMessenger,
              "dev.flutter.pigeon.geocoding_android.Address.getUrl",
              codec,
              null,
              2);
      if (api != null) {
        // getUrl takes 18, the last number given out in list order.
        channel.setHandler(new AddressMessageHandler(api, 18));
      } else {
        channel.setHandler(null);
      }
    }
    {
      MessageChannel channel =
          new MessageChannel(
              binaryMessenger,
              "dev.flutter.pigeon.geocoding_android.Address.hasLatitude",
              codec,
              null,
              2);
      if (api != null) {
        // hasLatitude takes 19, the largest number used in this method.
        channel.setHandler(new AddressMessageHandler(api, 19));
      } else {
        channel.setHandler(null);
      }
    }
    {
      MessageChannel channel =
          new MessageChannel(
              binaryMessenger,
              "dev.flutter.pigeon.geocoding_android.Address.hasLongitude",
              codec,
              null,
              2);
      if (api != null) {
        // hasLongitude takes 1, the only number out of list order; together with getAddressLine's
        // 0, the numbers run from 0 to 19 with none repeated.
        channel.setHandler(new AddressMessageHandler(api, 1));
      } else {
        channel.setHandler(null);
      }
    }
  }
}
