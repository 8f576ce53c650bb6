package com.fennolor.fastscreen.phone.fun.recoder;

import android.Manifest;
import android.content.Context;

import permission.dispatch.ActionCallback;
import permission.dispatch.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * Camera permission flow for CastFragment. Request code 3 leads to onRequestPermissionsResult,
 * which scans after the permission is granted.
 */
final class PermissionHelper {
    private static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    static void requestCameraPermission(CastFragment castFragment) {
        if (PermissionUtils.hasPermission((Context) castFragment.getActivity(), CAMERA_PERMISSIONS)) {
            // When the permission is already granted, nothing else happens here, because
            // onEmptyCallback is empty.
            castFragment.onEmptyCallback();
        } else if (PermissionUtils.shouldShowRationale(castFragment.getActivity(), CAMERA_PERMISSIONS)) {
            // The rationale path calls onGranted straight away through proceed, which simply asks
            // for the permission again.
            castFragment.proceed(new CameraPermissionCallback(castFragment));
        } else {
            castFragment.requestPermissions(CAMERA_PERMISSIONS, 3);
        }
    }

    private static final class CameraPermissionCallback implements ActionCallback {
        /**
         * A weak reference, so a pending callback does not keep a destroyed fragment alive. A
         * cleared reference makes onGranted do nothing.
         */
        private final WeakReference<CastFragment> fragmentRef;

        @Override
        public void onGranted() {
            CastFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(CAMERA_PERMISSIONS, 3);
        }

        private CameraPermissionCallback(CastFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }
    }
}
