package com.fennolor.fastscreen.phone.fun.recoder;

import android.Manifest;
import android.content.Context;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * Camera permission flow for CastFragment. Request code 3 leads to onRequestPermissionsResult,
 * which scans after the permission is granted.
 */
final class PermissionHelper {
    private static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    static void requestCameraPermission(CastFragment castFragment) {
        if (PermissionUtils.hasSelfPermissions((Context) castFragment.getActivity(), CAMERA_PERMISSIONS)) {
            // When the permission is already granted, nothing else happens here, because
            // onEmptyCallback is empty.
            castFragment.onEmptyCallback();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(castFragment.getActivity(), CAMERA_PERMISSIONS)) {
            // The rationale path calls the callback's proceed straight away, which simply asks
            // for the permission again.
            castFragment.proceed(new CameraPermissionCallback(castFragment));
        } else {
            castFragment.requestPermissions(CAMERA_PERMISSIONS, 3);
        }
    }

    private static final class CameraPermissionCallback implements PermissionRequest {
        /**
         * A weak reference, so a pending callback does not keep a destroyed fragment alive. A
         * cleared reference makes proceed do nothing.
         */
        private final WeakReference<CastFragment> fragmentRef;

        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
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
