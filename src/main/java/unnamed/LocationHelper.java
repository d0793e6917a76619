/*
 * Reads a cached device location without asking for a fresh fix.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

public class LocationHelper {

    /**
     * The last known GPS location, else the last known network location. Null without the
     * location permission or when neither provider knows one.
     */
    public static Location getLocation(Context context) {
        // Only fine location is checked, so an app holding just coarse permission always gets null
        // here.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Last known fixes can be old; callers get whatever the provider cached, with GPS
        // preferred over network.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }
}
