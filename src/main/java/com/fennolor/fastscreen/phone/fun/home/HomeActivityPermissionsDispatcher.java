/*
 * Gates HomeActivity.getPermissionRequest behind the storage and internet permissions, using the
 * PermissionsDispatcher library's helpers. The check method calls it at once when all permissions
 * are held, otherwise it shows the activity's rationale or asks the system directly with request
 * code 1. The activity's result callback must forward to onRequestPermissionsResult, which calls
 * getPermissionRequest only when every permission was granted.
 */
package com.fennolor.fastscreen.phone.fun.home;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeActivityPermissionsDispatcher {
  private static final int REQUEST_GETPERMISSIONREQUEST = 1;

  /**
   * All three must be held for getPermissionRequest to run; one missing permission routes the call
   * into the request flow.
   */
  private static final String[] PERMISSION_GETPERMISSIONREQUEST = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.INTERNET"};

  private HomeActivityPermissionsDispatcher() {
  }

  static void getPermissionRequestWithCheck(HomeActivity target) {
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

  static void onRequestPermissionsResult(HomeActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETPERMISSIONREQUEST:
      // Apps targeting below API 23 do not get meaningful runtime grant results, so the real
      // permission state is checked and the call is skipped if anything is still missing.
      if (target.getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_GETPERMISSIONREQUEST)) {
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

  /**
   * Holds the activity weakly so a pending rationale dialog does not keep a finished activity
   * alive; proceed does nothing once it is collected.
   */
  private static final class GetPermissionRequestPermissionRequest implements PermissionRequest {
    private final WeakReference<HomeActivity> weakTarget;

    private GetPermissionRequestPermissionRequest(HomeActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      HomeActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GETPERMISSIONREQUEST, REQUEST_GETPERMISSIONREQUEST);
    }

    /**
     * Declining the rationale does nothing, so getPermissionRequest is never called on that path.
     */
    @Override
    public void cancel() {
    }
  }
}
