// Stand-in for the device's geocoding backend: a Robolectric shadow of android.location.Geocoder
// that answers from a list of known addresses that a caller sets.
package geocoding.backend

import android.location.Address
import android.location.Geocoder
import android.location.Location
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(Geocoder::class)
class ShadowKnownAddressGeocoder {
    /**
     * Out-of-range coordinates are not rejected here, whereas Geocoder throws
     * IllegalArgumentException for a latitude outside -90..90 or a longitude outside -180..180.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        knownAddresses.filter { it.hasLatitude() && it.hasLongitude() }
            .sortedBy { distance(it, latitude, longitude) }
            .take(maxResults)

    /**
     * The listener is called at once on the calling thread, whereas Geocoder may call it later on
     * an unspecified thread.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int, listener: Geocoder.GeocodeListener) =
        listener.onGeocode(getFromLocation(latitude, longitude, maxResults))

    @Implementation
    fun getFromLocationName(name: String, maxResults: Int): List<Address> =
        knownAddresses.filter { matches(it, name) }.take(maxResults)

    @Implementation
    fun getFromLocationName(
        name: String,
        maxResults: Int,
        lowerLeftLatitude: Double,
        lowerLeftLongitude: Double,
        upperRightLatitude: Double,
        upperRightLongitude: Double
    ): List<Address> = knownAddresses.filter {
        matches(it, name) && it.hasLatitude() && it.hasLongitude() &&
            it.latitude in lowerLeftLatitude..upperRightLatitude &&
            it.longitude in lowerLeftLongitude..upperRightLongitude
    }.take(maxResults)

    @Implementation
    fun getFromLocationName(name: String, maxResults: Int, listener: Geocoder.GeocodeListener) =
        listener.onGeocode(getFromLocationName(name, maxResults))

    @Implementation
    fun getFromLocationName(
        name: String,
        maxResults: Int,
        lowerLeftLatitude: Double,
        lowerLeftLongitude: Double,
        upperRightLatitude: Double,
        upperRightLongitude: Double,
        listener: Geocoder.GeocodeListener
    ) = listener.onGeocode(
        getFromLocationName(name, maxResults, lowerLeftLatitude, lowerLeftLongitude, upperRightLatitude, upperRightLongitude)
    )

    companion object {
        /** The addresses that the backend knows, set by whoever plays the device. */
        @JvmStatic var knownAddresses: List<Address> = emptyList()

        // Always true here, whereas Geocoder.isPresent reports false on devices without a
        // geocoding backend.
        @JvmStatic
        @Implementation
        fun isPresent() = true

        private fun distance(address: Address, latitude: Double, longitude: Double): Float {
            val result = FloatArray(1)
            Location.distanceBetween(latitude, longitude, address.latitude, address.longitude, result)
            return result[0]
        }

        private fun matches(address: Address, name: String): Boolean =
            (listOf(address.featureName, address.locality) + (0..address.maxAddressLineIndex).map { address.getAddressLine(it) })
                .any { it != null && it.contains(name, ignoreCase = true) }
    }
}
