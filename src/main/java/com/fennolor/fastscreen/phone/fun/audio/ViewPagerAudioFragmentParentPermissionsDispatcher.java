/*
 * Gates loading of the audio folders behind storage and internet permissions for
 * ViewPagerAudioFragmentParent. getPermissionRequestWithCheck loads the folders at once when all
 * three permissions are held. Otherwise it either shows the fragment's rationale or requests them
 * directly. The fragment must forward its permission callback to onRequestPermissionsResult, which
 * loads the folders only when every result is granted.
 */
package com.fennolor.fastscreen.phone.fun.audio;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ViewPagerAudioFragmentParentPermissionsDispatcher {

  /**
   * This code ties the request to its result; onRequestPermissionsResult ignores any other code.
   */
  private static final int REQUEST_GETPERMISSIONREQUEST = 0;

  private static final String[] PERMISSION_GETPERMISSIONREQUEST = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.INTERNET"};

  private ViewPagerAudioFragmentParentPermissionsDispatcher() {
  }

  static void getPermissionRequestWithCheck(ViewPagerAudioFragmentParent target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETPERMISSIONREQUEST)) {
      target.loadAudioFolders();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_GETPERMISSIONREQUEST)) {
        // The rationale receives a request object whose proceed issues the same permission
        // request.
        target.showPermissionRationale(new GetPermissionRequestPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_GETPERMISSIONREQUEST, REQUEST_GETPERMISSIONREQUEST);
      }
    }
  }

  static void onRequestPermissionsResult(ViewPagerAudioFragmentParent target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETPERMISSIONREQUEST:
        // If the app targets below API 23 and a permission is still missing, the method returns
        // without loading, whatever grantResults says.
        if (target.getActivity().getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETPERMISSIONREQUEST)) {
          return;
        }
        // A denial of any one permission ends the flow silently, with nothing loaded.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.loadAudioFolders();
        }
        break;
      default:
        break;
    }
  }

  private static final class GetPermissionRequestPermissionRequest implements PermissionRequest {
    /**
     * The weak reference keeps a pending rationale from holding the fragment alive; proceed does
     * nothing once the fragment is gone.
     */
    private final WeakReference<ViewPagerAudioFragmentParent> weakTarget;

    private GetPermissionRequestPermissionRequest(ViewPagerAudioFragmentParent target) {
      this.weakTarget = new WeakReference<ViewPagerAudioFragmentParent>(target);
    }

    @Override
    public void proceed() {
      ViewPagerAudioFragmentParent target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_GETPERMISSIONREQUEST, REQUEST_GETPERMISSIONREQUEST);
    }

    @Override
    public void cancel() {
    }
  }
}
