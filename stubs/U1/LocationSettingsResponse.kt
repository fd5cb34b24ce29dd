// Stand-in for Play services' location settings response: its result's states tell whether GPS and
// the network provider are usable.
package U1

class LocationSettingsResponse(@JvmField val result: LocationSettingsResult) {
    class LocationSettingsResult(@JvmField val locationSettingsStates: LocationSettingsStates?)

    class LocationSettingsStates(@JvmField val isGpsUsable: Boolean, @JvmField val isNetworkLocationUsable: Boolean)
}
