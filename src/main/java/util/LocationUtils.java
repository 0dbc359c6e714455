package util;

import com.google.android.gms.maps.model.LatLng;

/**
 * Compares map locations.
 */
public final class LocationUtils
{
	private LocationUtils() {}

	/**
	 * True when both are null or both hold the same latitude and longitude.
	 */
	public static boolean isSameLocation(LatLng first, LatLng second)
	{
		return first == null ? second == null : first.equals(second);
	}
}
