package com.fennolor.fastscreen.phone.video;

import android.Manifest;
import android.content.Context;

import java.lang.ref.WeakReference;

import j.a.a_2;
import j.a.b_2;

/**
 * Requests the storage and internet permissions for VideoFragment.
 */
final class PermissionHelper {
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
    };

    static void requestStoragePermissions(VideoFragment target) {
        // Both branches call b_2.a with the same arguments; the first takes precedence.
        if (b_2.a((Context) target.getActivity(), REQUIRED_PERMISSIONS)) {
            target.onPermissionsGranted();
        } else if (b_2.a(target.getActivity(), REQUIRED_PERMISSIONS)) {
            target.showPermissionRationale(new WeakPermissionCallback(target));
        } else {
            // Request code 4 must match whatever handles the permission result.
            target.requestPermissions(REQUIRED_PERMISSIONS,4);
        }
    }

    /**
     * Holds the fragment weakly so a pending prompt does not keep it alive.
     */
    private static final class WeakPermissionCallback implements a_2 {
        private final WeakReference<VideoFragment> fragmentRef;

        @Override
        public void a() {
            VideoFragment fragment = (VideoFragment) fragmentRef.get();
            // The fragment has already been collected, so nothing is requested.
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
