/*
 * Turns a located position into an Address and resumes the suspended caller with it. The Address
 * is the first geocoder match, built in the app's chosen language. If geocoding throws, the caller
 * instead gets a synthetic Address whose locality shows the coordinates cut to two decimals. A
 * null location, or a failure while building that fallback, resumes with null. Every caught
 * exception is recorded to Crashlytics.
 */
package app.location

import android.content.Context.LOCATION_SERVICE
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import com.dalralix.weather.MainActivity
import com.dalralix.weather.models.Utils
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ReverseGeocodeCallback(
    private val activity: MainActivity,
    private val continuation: Continuation<Address?>
) : OnSuccessListener<Location> {

    override fun onSuccess(location: Location?) {

        activity.locationManager = activity.getSystemService(LOCATION_SERVICE) as LocationManager

        if (location != null) {

            val localeLang = Locale.Builder().setLanguage(Utils.getLocaleLang(activity))
            val geocoder = Geocoder(activity, localeLang.build())

            try {
                // Up to five matches are requested but only the first is used; a null or empty
                // result throws here and drops into the coordinate fallback below.
                continuation.resume(geocoder.getFromLocation(location.latitude, location.longitude, 5)!![0])
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)

                try {
                    // Fallback: show the coordinates cut to at most two decimals
                    val lati = Regex("(.*)\\.(\\d?\\d)", RegexOption.UNIX_LINES).find("${location.latitude}")!!.groupValues[0]
                    val longi = Regex("(.*)\\.(\\d?\\d)", RegexOption.UNIX_LINES).find("${location.longitude}")!!.groupValues[0]

                    val address = Address(localeLang.build())

                    address.latitude = location.latitude
                    address.longitude = location.longitude
                    address.locality = "lat: $lati  lon: $longi"

                    continuation.resume(address)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    // The caller still resumes, with null, when even the fallback fails.
                    continuation.resume(null)
                }
            }
        } else continuation.resume(null)
    }
}
