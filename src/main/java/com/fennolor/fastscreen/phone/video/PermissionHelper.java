/*
 * Decides how VideoFragment gets storage and internet permissions. If all are already held it
 * calls the fragment's onPermissionsGranted; if a rationale should be shown it hands the fragment
 * a callback; otherwise it requests them at once. The callback holds the fragment weakly, so a
 * pending rationale does not keep a destroyed fragment alive.
 */
package com.fennolor.fastscreen.phone.video;

import android.Manifest;
import android.content.Context;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
    };

    static void requestStoragePermissions(VideoFragment target) {
                if (PermissionUtils.hasSelfPermissions((Context) target.getActivity(), REQUIRED_PERMISSIONS)) {
            target.onPermissionsGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), REQUIRED_PERMISSIONS)) {
            target.showPermissionRationale(new WeakPermissionCallback(target));
        } else {
            // Request code 4 is shared with the rationale path in proceed.
            target.requestPermissions(REQUIRED_PERMISSIONS,4);
        }
    }

    private static final class WeakPermissionCallback implements PermissionRequest {
        private final WeakReference<VideoFragment> fragmentRef;

        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            VideoFragment fragment = (VideoFragment) fragmentRef.get();
            // The fragment may have been collected while the rationale was pending; then nothing
            // is requested.
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(PermissionHelper.REQUIRED_PERMISSIONS,4);
        }

        private WeakPermissionCallback(VideoFragment fragment){
            this.fragmentRef = new WeakReference<>(fragment);
        }
    }
}
