// Stand-in for Play services' location settings response: its states tell whether GPS and the
// network provider are usable.
package com.google.android.gms.location

class LocationSettingsResponse(private val result: LocationSettingsResult) {
    val locationSettingsStates: LocationSettingsStates?
        get() = result.locationSettingsStates
}

class LocationSettingsResult(val locationSettingsStates: LocationSettingsStates?)

class LocationSettingsStates(val isGpsUsable: Boolean, val isNetworkLocationUsable: Boolean)
