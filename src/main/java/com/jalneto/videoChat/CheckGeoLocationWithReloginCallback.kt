/*
 * Turns a location into a country code and updates the profile with it. On API 33 and later it
 * uses the asynchronous Geocoder listener. On older versions it blocks on the synchronous lookup.
 * A null location does nothing, only the first of at most one address is read, and a missing
 * country code skips the update.
 */
package com.jalneto.videoChat

import android.app.Activity
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import java.io.IOException
import java.util.Locale

class CheckGeoLocationWithReloginCallback(
    private val activity: Activity,
    private val interactor: VideoChatInteractor,
) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        location?.let { loc ->
            val geoCoder = Geocoder(activity, Locale.getDefault())
            try {
                // getFromLocation without a listener is deprecated from TIRAMISU on, so the
                // listener form is chosen there; both branches end in the same country-code check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    geoCoder.getFromLocation(
                        loc.latitude,
                        loc.longitude,
                        1,
                        Geocoder.GeocodeListener { addresses ->
                            onAddressesResolved(interactor, addresses)
                        }
                    )
                } else {
                    // This blocks the calling thread until the geocoder answers and can return
                    // null or an empty list, and both leave the profile untouched.
                    val addresses = geoCoder.getFromLocation(loc.latitude, loc.longitude, 1)
                    val countryCode = addresses?.firstOrNull()?.countryCode
                    countryCode?.let { code ->
                        interactor.updateProfileWithCountry(code)
                    }
                }
            } catch (e: IOException) {
                // Only IOException is caught and printed; an IllegalArgumentException from an
                // out-of-range latitude or longitude still propagates.
                e.printStackTrace()
            }
        }
    }

    private fun onAddressesResolved(interactor: VideoChatInteractor, addresses: MutableList<Address>) {
        val countryCode = addresses.firstOrNull()?.countryCode

        countryCode?.let { code ->
            interactor.updateProfileWithCountry(code)
        }
    }
}
