/*
 * Requests the gallery's two storage permissions and the internet permission for GalleryFragment
 * with request code 2. The request goes out either directly or, when a rationale is due, through a
 * PermissionRetry that the fragment proceeds with.
 */
package com.fennolor.fastscreen.phone.gallery;

import android.content.Context;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class PermissionHelper {
    private static final String[] permissions = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.INTERNET"
    };

    /**
     * When every permission is already held, the fragment's onPermissionReady is called and
     * nothing is requested.
     */
    static void requestPermissions(GalleryFragment fragment) {
        if (PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), permissions)) {
            fragment.onPermissionReady();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), permissions)) {
            fragment.proceedWithPermission(new PermissionRetry(fragment));
        } else {
            fragment.requestPermissions(permissions, 2);
        }
    }

    private static final class PermissionRetry implements PermissionRequest {
        /**
         * Held weakly, so a pending retry does not keep a destroyed fragment alive; proceed does
         * nothing once the fragment is gone.
         */
        private final WeakReference<GalleryFragment> fragmentRef;

        private PermissionRetry(GalleryFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            GalleryFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(PermissionHelper.permissions, 2);
        }

        @Override
        public void cancel() {
        }
    }
}
