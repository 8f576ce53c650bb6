/*
 * Runs the permission flow for the picture fragment. getPermissionRequestWithCheck calls
 * getPermissionRequest when storage and internet permissions are already held. Otherwise it lets
 * showRationale decide through a PermissionRequest, or asks the system directly with request code
 * 2. onRequestPermissionsResult calls getPermissionRequest for that code when every permission was
 * granted.
 */
package com.fennolor.fastscreen.phone.fun.picture;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ViewPagerPictureFragmentParentPermissionsDispatcher {
  private static final int REQUEST_GETPERMISSIONREQUEST = 2;

  private static final String[] PERMISSION_GETPERMISSIONREQUEST = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.INTERNET"};

  private ViewPagerPictureFragmentParentPermissionsDispatcher() {
  }

  static void getPermissionRequestWithCheck(ViewPagerPictureFragmentParent target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETPERMISSIONREQUEST)) {
      target.getPermissionRequest();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_GETPERMISSIONREQUEST)) {
        target.showRationale(new GetPermissionRequestPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_GETPERMISSIONREQUEST, REQUEST_GETPERMISSIONREQUEST);
      }
    }
  }

  static void onRequestPermissionsResult(ViewPagerPictureFragmentParent target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETPERMISSIONREQUEST:
          // For a target SDK below 23, the live permission state is checked instead of
          // grantResults, and any missing permission ends the call.
          if ((target.getActivity().getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETPERMISSIONREQUEST))) {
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
     * Held weakly so a pending rationale request does not keep a destroyed fragment alive; proceed
     * does nothing once the fragment is collected.
     */
    private final WeakReference<ViewPagerPictureFragmentParent> weakTarget;

    private GetPermissionRequestPermissionRequest(ViewPagerPictureFragmentParent target) {
      this.weakTarget = new WeakReference<ViewPagerPictureFragmentParent>(target);
    }

    @Override
    public void proceed() {
      ViewPagerPictureFragmentParent target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_GETPERMISSIONREQUEST, REQUEST_GETPERMISSIONREQUEST);
    }

    @Override
    public void cancel() {
    }
  }
}
