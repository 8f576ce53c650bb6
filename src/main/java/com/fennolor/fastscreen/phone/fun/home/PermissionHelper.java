/*
 * Asks for read and write external storage permissions for HomeActivity2 and calls its
 * restartDataLoad once both are held. The activity's permission-result callback must pass its
 * results to handlePermissionResult, which uses the same request code 1 that both request paths
 * send.
 */
package com.fennolor.fastscreen.phone.fun.home;

import android.Manifest;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import util.permission.ActionCallback;
import util.permission.PermissionUtils;

import java.lang.ref.WeakReference;

/*
 * Asks for the storage permissions and lets the home screen reload once they are granted.
 */
final class PermissionHelper {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void requestStoragePermission(HomeActivity2 activity) {
        // Already granted reloads at once; a rationale case defers the request to the activity's
        // callback; otherwise the system dialog is shown directly.
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.restartDataLoad();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            activity.runCallback(new PermissionRetryCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 1);
        }
    }

    static void handlePermissionResult(HomeActivity2 activity, int requestCode, int[] grantResults) {
        if (requestCode == 1) {
            // For apps targeting below M the grant results are ignored unless both permissions are
            // actually held now.
            if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M
                && !PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
                return;
            }
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.restartDataLoad();
            }
        }
    }

    private static final class PermissionRetryCallback implements ActionCallback {
        /**
         * The callback is held weakly so it doesn't keep a destroyed activity alive, and proceed
         * does nothing once the activity is gone.
         */
        private final WeakReference<HomeActivity2> activityRef;

        private PermissionRetryCallback(HomeActivity2 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            HomeActivity2 activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 1);
        }
    }
}
