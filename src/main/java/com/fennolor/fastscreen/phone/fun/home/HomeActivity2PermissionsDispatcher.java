/*
 * Checks for storage read and write permission before calling the activity's getPermissionRequest.
 * getPermissionRequestWithCheck runs it at once if both are held. Otherwise it asks the activity
 * to show a rationale or requests the permissions directly. The activity must pass its permission
 * results to onRequestPermissionsResult, which matches request code 1 and runs
 * getPermissionRequest only when every result is granted.
 */
package com.fennolor.fastscreen.phone.fun.home;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeActivity2PermissionsDispatcher {
  private static final int REQUEST_GETPERMISSIONREQUEST = 1;

  private static final String[] PERMISSION_GETPERMISSIONREQUEST = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private HomeActivity2PermissionsDispatcher() {
  }

  static void getPermissionRequestWithCheck(HomeActivity2 target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETPERMISSIONREQUEST)) {
      target.getPermissionRequest();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETPERMISSIONREQUEST)) {
        target.showRationale(new GetPermissionRequestPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_GETPERMISSIONREQUEST, REQUEST_GETPERMISSIONREQUEST);
      }
    }
  }

  static void onRequestPermissionsResult(HomeActivity2 target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETPERMISSIONREQUEST:
      // When the app targets an SDK below 23 and the permissions are still missing, the method
      // returns without checking the grant results.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_GETPERMISSIONREQUEST)) {
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getPermissionRequest();
      }
      break;
      default:
      break;
    }
  }

  private static final class GetPermissionRequestPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep the activity reachable; proceed does
     * nothing once the activity is gone.
     */
    private final WeakReference<HomeActivity2> weakTarget;

    private GetPermissionRequestPermissionRequest(HomeActivity2 target) {
      this.weakTarget = new WeakReference<HomeActivity2>(target);
    }

    @Override
    public void proceed() {
      HomeActivity2 target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GETPERMISSIONREQUEST, REQUEST_GETPERMISSIONREQUEST);
    }

    /**
     * Declining the rationale neither requests permission nor calls back into the activity.
     */
    @Override
    public void cancel() {
    }
  }
}
