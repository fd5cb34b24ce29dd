/*
 * Drives MainActivity's geocoding channels through DartSide, against a shadow geocoder seeded with
 * known addresses. start seeds the addresses before the activity is built, answers the host's
 * announcement and listener channels so its sends get replies, and creates Geocoder 1, which the
 * other calls then address as Ref(1). Addresses the host creates are announced to Dart with
 * identifiers counting up from 65536, and later calls pass those identifiers back as Refs to read
 * fields. The tests also cover the API-level gate, tearing the channels down, how announcement
 * replies are handled, and removal reports after garbage collection.
 */
package cloud.solops.solar_crm_app

import android.location.Address
import android.os.Build
import api.ProxyApiRegistrar
import app.plugin.PluginComponents
import app.plugin.bridge.MultiplexHandler
import cloud.solops.solar_crm_app.DartSide.Ref
import config.PluginConfig
import geocoding.backend.ShadowKnownAddressGeocoder
import geocoding.pigeon.AddressApiSetup
import geocoding.pigeon.GeocoderApiSetup
import http.HttpClient
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class GeocodingTest {
    /**
     * The three places are far enough apart that each query below has a clear nearest match.
     */
    private val london = place("Solar House", "London", 51.50, -0.12)
    private val paris = place("Solar Parc", "Paris", 48.85, 2.35)
    private val newYork = place("Pier", "New York", 40.70, -74.0)
    private lateinit var activity: MainActivity
    private lateinit var dart: DartSide

    private fun place(feature: String, city: String, lat: Double, lon: Double) = Address(Locale.UK).apply {
        featureName = feature
        locality = city
        latitude = lat
        longitude = lon
    }

    private fun start() {
        ShadowKnownAddressGeocoder.knownAddresses = listOf(london, paris, newYork)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        dart = DartSide(activity.messenger)
        dart.listenToNewInstances()
        // Without these handlers the host's sends to Dart would get no success reply, and heard()
        // and the removal check would have nothing recorded.
        listOf("GeocodeListener.onGeocode", "PigeonInternalInstanceManager.removeStrongReference").forEach { dart.listen(it) }
        // The reply listOf(null) is a success that carries no value.
        assertEquals(listOf(null), dart.call("Geocoder.pigeon_defaultConstructor", 1L, null))
    }

    /**
     * A pigeon reply is a list whose first element is the value, so [0] unwraps it.
     */
    private fun locality(ref: Any?) = (dart.call("Address.getLocality", ref) as List<*>)[0]

    private fun localities(answer: Any?) = ((answer as List<*>)[0] as List<*>).map { locality(it) }

    /**
     * Each onGeocode message is (listener Ref, list of address Refs). Each address is turned into
     * its locality with one more host call, which adds nothing to received.
     */
    private fun heard() = dart.received.filter { it.first == "GeocodeListener.onGeocode" }
        .map { (it.second as List<*>)[0] to ((it.second as List<*>)[1] as List<*>).map { ref -> locality(ref) } }

    @Test
    fun reverseGeocodesNearestFirstAnnouncingEachAddress() {
        start()
        // From (48, 2), Paris is about 0.85° away and London about 3.5° north and 2.1° west, so
        // Paris comes first. The limit of 2 drops New York. The host makes 65536 and then 65537,
        // announcing each one.
        val answer = dart.call("Geocoder.getFromLocationPreAndroidApi33", Ref(1), 48.0, 2.0, 2L)
        assertEquals(listOf(listOf(Ref(65536), Ref(65537))), answer)
        assertEquals(listOf("Address.pigeon_newInstance" to listOf(65536L), "Address.pigeon_newInstance" to listOf(65537L)), dart.received)
        assertEquals(listOf("Paris", "London"), localities(answer))
    }

    @Test
    fun reverseGeocodesToADartListener() {
        start()
        // Dart picks the listener's identifier, 5, and the listener calls below name it as Ref(5).
        assertEquals(listOf(null), dart.call("GeocodeListener.pigeon_defaultConstructor", 5L))
        // The matching addresses go to listener 5 rather than into the reply, which is a bare
        // success. From (40, -73) with a limit of 1, only New York is sent.
        assertEquals(listOf(null), dart.call("Geocoder.getFromLocation", Ref(1), 40.0, -73.0, 1L, Ref(5)))
        assertEquals(listOf(Ref(5) to listOf("New York")), heard())
    }

    @Test
    fun geocodesNamesWithAndWithoutBounds() {
        start()
        assertEquals(listOf(null), dart.call("GeographicBounds.pigeon_defaultConstructor", 7L, 48.0, 2.0, 49.0, 3.0))
        dart.call("GeocodeListener.pigeon_defaultConstructor", 5L)
        // Matching ignores case, and with no bounds both Solar places come back in the order they
        // were seeded.
        assertEquals(listOf("London", "Paris"), localities(dart.call("Geocoder.getFromLocationNamePreAndroidApi33", Ref(1), "SOLAR", 5L, null)))
        // Only Paris lies inside bounds 7, so London is filtered out.
        assertEquals(listOf("Paris"), localities(dart.call("Geocoder.getFromLocationNamePreAndroidApi33", Ref(1), "solar", 5L, Ref(7))))
        dart.call("Geocoder.getFromLocationName", Ref(1), "york", 5L, null, Ref(5))
        dart.call("Geocoder.getFromLocationName", Ref(1), "solar", 5L, Ref(7), Ref(5))
        // Each listener call produces one onGeocode message, in the order the calls were made.
        assertEquals(listOf(Ref(5) to listOf("New York"), Ref(5) to listOf("Paris")), heard())
    }

    @Test
    fun readsEveryAddressField() {
        // The first address fills every field and the second only a feature name. A search can
        // match both, and then field reads on the second can fail.
        ShadowKnownAddressGeocoder.knownAddresses = listOf(Address(Locale.UK).apply {
            setAddressLine(0, "1 Solar Way")
            adminArea = "England"; countryCode = "GB"; countryName = "United Kingdom"; featureName = "Solar House"
            latitude = 51.5; longitude = -0.12; locality = "London"; phone = "020"; postalCode = "SW1"
            premises = "Unit 2"; subAdminArea = "Greater London"; subLocality = "Westminster"
            subThoroughfare = "1"; thoroughfare = "Solar Way"; url = "https://solar.test"
        }, Address(Locale.UK).apply { featureName = "Nowhere" })
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        dart = DartSide(activity.messenger)
        dart.listenToNewInstances()
        dart.call("Geocoder.pigeon_defaultConstructor", 1L, null)
        // The first address the host creates in this run gets 65536.
        val home = Ref(65536)
        // "o" matches both addresses and the limit is 2, so 65536 is the full address and 65537 is
        // "Nowhere".
        dart.call("Geocoder.getFromLocationNamePreAndroidApi33", Ref(1), "o", 2L, null)
        val expected = mapOf("getAddressLine" to "1 Solar Way", "hasLongitude" to true, "getAdminArea" to "England",
            "getCountryCode" to "GB", "getCountryName" to "United Kingdom", "getFeatureName" to "Solar House",
            "getLatitude" to 51.5, "getLocale" to Ref(65538), "getLocality" to "London", "getLongitude" to -0.12,
            "getMaxAddressLineIndex" to 0L, "getPhone" to "020", "getPostalCode" to "SW1", "getPremises" to "Unit 2",
            "getSubAdminArea" to "Greater London", "getSubLocality" to "Westminster", "getSubThouroughfare" to "1",
            "getThouroughfare" to "Solar Way", "getUrl" to "https://solar.test", "hasLatitude" to true)
        for ((getter, value) in expected) {
            val args = if (getter == "getAddressLine") arrayOf(home, 0L) else arrayOf(home)
            assertEquals(getter, listOf(value), dart.call("Address.$getter", *args))
        }
        // Only getLocale creates an instance during the loop, so its announcement is the last
        // message received.
        assertEquals("Locale.pigeon_newInstance" to listOf(65538L), dart.received.last())
        // "Nowhere" has no latitude, so the call fails, and an error reply is the three-element
        // list of code, message and details.
        val refused = dart.call("Address.getLatitude", Ref(65537)) as List<*>
        assertEquals(listOf(3, "IllegalStateException"), listOf(refused.size, refused[0]))
    }

    @Test
    fun belowApi33TheListenerCallsAnswerTheApiError() {
        // SDK_INT is static, so the finally block restores it and no later test runs at API 32.
        val sdk = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        try {
            start()
            for (method in listOf("getFromLocation", "getFromLocationName")) {
                // Below API 33, both listener variants answer an error whose code is the
                // exception's class name. The pre-33 call on the next line still works.
                val error = dart.call("Geocoder.$method", Ref(1), 1.0, 1.0, 1L, null) as List<*>
                assertEquals("UnsupportedOperationException", error[0])
                assertTrue(error[1].toString().endsWith("requires API level 33: Geocoder.$method"))
            }
            assertEquals(listOf("London"), localities(dart.call("Geocoder.getFromLocationPreAndroidApi33", Ref(1), 51.0, 0.0, 1L)))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun setUpWithoutAnApiClearsEveryChannel() {
        start()
        // Passing null for the API removes the handlers that start installed.
        GeocoderApiSetup.setUp(activity.messenger, null)
        AddressApiSetup.setUp(activity.messenger, null)
        val channels = listOf("pigeon_defaultConstructor", "getFromLocation", "getFromLocationPreAndroidApi33",
            "getFromLocationName", "getFromLocationNamePreAndroidApi33", "isPresent").map { "Geocoder.$it" } +
            listOf("getAddressLine", "hasLongitude", "getAdminArea", "getCountryCode", "getCountryName", "getFeatureName",
                "getLatitude", "getLocale", "getLocality", "getLongitude", "getMaxAddressLineIndex", "getPhone",
                "getPostalCode", "getPremises", "getSubAdminArea", "getSubLocality", "getSubThouroughfare",
                "getThouroughfare", "getUrl", "hasLatitude").map { "Address.$it" }
        // Each call gets null instead of NONE: a reply came back at once, but with no data,
        // because no handler is left.
        channels.forEach { assertEquals(it, null, dart.call(it, 1L)) }
    }

    @Test
    fun dartRepliesToAnnouncementsReachTheCallback() {
        val results = mutableListOf<Result<*>>()
        val callback = object : e1.NewInstanceCallback, e1.RemoveReferenceCallback {
            override fun onReply(result: Any?) { results += result as Result<*> }
        }
        // Each kind number is paired with the channel its handler reports on. The error message
        // has to name the full, prefixed channel.
        val channels = mapOf(13 to "PigeonInternalInstanceManager.removeStrongReference", 14 to "Address.pigeon_newInstance",
            15 to "Build.pigeon_newInstance", 17 to "Geocoder.pigeon_newInstance",
            18 to "GeographicBounds.pigeon_newInstance", 12 to "Locale.pigeon_newInstance")
        for ((kind, channel) in channels) {
            results.clear()
            // The three replies, in order: a success list, a code-message-details error list, and
            // null, as when no Dart handler answered.
            listOf(listOf(null), listOf("code", "message", "details"), null).forEach { MultiplexHandler(kind, callback).reply(it) }
            assertTrue(results[0].isSuccess)
            val refused = results[1].exceptionOrNull() as e1.FlutterError
            assertEquals(listOf("code", "message", "details"), listOf(refused.code, refused.message, refused.details))
            val unreachable = results[2].exceptionOrNull() as e1.FlutterError
            assertEquals("channel-error", unreachable.code)
            assertTrue(unreachable.message!!.contains("'dev.flutter.pigeon.geocoding_android.$channel'"))
        }
    }

    @Test
    fun clearedInstancesAreReportedToDart() {
        start()
        // A second registrar on the same messenger. Encoding an Address through its codec
        // registers that Address with its instance manager and announces it as 65536.
        val registrar = ProxyApiRegistrar(activity.messenger, PluginComponents(activity, PluginConfig(), HttpClient(), activity.renderer))
        registrar.getCodec().encode(listOf(Address(Locale.UK)))
        // One System.gc() call does not ensure the address is collected, so collection and release
        // are retried up to 20 times before the removal is expected.
        for (attempt in 1..20) {
            System.gc()
            registrar.instanceManager.releaseAllFinalizedInstances()
        }
        assertEquals("PigeonInternalInstanceManager.removeStrongReference" to listOf(65536L), dart.received.last())
    }
}
