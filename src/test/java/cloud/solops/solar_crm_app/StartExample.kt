/*
 * Starts the app under Robolectric and plays Dart for a short run, printing what comes back. It
 * seeds one known address, checks isPresent, creates Geocoder 1 and reverse-geocodes near that
 * address. It then reads the locality of the returned Ref, and finally saves an export to a
 * registered output stream by answering the document picker.
 */
package cloud.solops.solar_crm_app

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.net.Uri
import geocoding.backend.ShadowKnownAddressGeocoder
import java.io.ByteArrayOutputStream
import java.util.Locale
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Not a test: starts the app and plays Dart for a few calls (see the README). */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun run() {
        ShadowKnownAddressGeocoder.knownAddresses = listOf(Address(Locale.UK).apply {
            featureName = "Solar House"
            locality = "London"
            latitude = 51.5007
            longitude = -0.1246
        })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dart = DartSide(activity.messenger)
        dart.listenToNewInstances()
        // isPresent needs no instance, so it can be called before the Geocoder is constructed.
        println("isPresent -> " + dart.call("Geocoder.isPresent"))
        dart.call("Geocoder.pigeon_defaultConstructor", 1L, null)
        val found = dart.call("Geocoder.getFromLocationPreAndroidApi33", DartSide.Ref(1), 51.5, -0.12, 5L)
        println("getFromLocationPreAndroidApi33 -> $found")
        // The reply wraps a list of address Refs, and this picks the first one, which the next
        // call uses.
        val address = ((found as List<*>)[0] as List<*>)[0]
        println("Address.getLocality -> " + dart.call("Address.getLocality", address))

        val uri = Uri.parse("content://documents/customers.zip")
        val file = ByteArrayOutputStream()
        shadowOf(activity.contentResolver).registerOutputStream(uri, file)
        // This callback prints only once the picker's result is delivered below.
        dart.invoke("cloud.solops.solar_crm_app/export", "save", mapOf("bytes" to "id,name\n1,Ada\n".toByteArray())) {
            println("export save -> $it")
        }
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        // Newlines are escaped so the written CSV prints on one line.
        println("written: " + file.toString().replace("\n", "\\n"))
    }
}
