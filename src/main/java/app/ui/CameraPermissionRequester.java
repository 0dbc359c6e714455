package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Takes the result of a runtime permission request and hands it to onPermissionGranted or
 * onPermissionDenied. Subclasses override the steps they need.
 */
public abstract class CameraPermissionRequester {

    /**
     * True when the system asks the app to explain why it needs the permission before asking again.
     */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * True when the permission is not held and the system will not show its request again, so only
     * the app settings can grant it.
     */
    public static boolean isPermanentlyDenied(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                && !shouldShowRationale(activity, permission);
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static void openSettings(Activity activity) {
        openAppSettings(activity);
    }

    public void onPermissionResult(boolean granted) {
        if (granted) {
            onPermissionGranted();
        } else {
            onPermissionDenied();
        }
    }

    /**
     * By default the request goes ahead without an explanation.
     */
    protected void showRationale() {
        requestPermission();
    }

    protected void requestPermission() {
    }

    protected void onPermissionGranted() {
    }

    protected void onPermissionDenied() {
    }
}
