/*
 * Decides how the audio fragment gets storage and internet access. With all three permissions
 * already granted it reports success at once. When the platform asks for a rationale, it hands the
 * fragment a callback to continue. Otherwise it requests the permissions with request code 0.
 */
package com.fennolor.fastscreen.phone.fun.audio;

import android.Manifest;
import android.content.Context;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {
    private static final String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET};

    static void requestAudioPermissions(ViewPagerAudioFragmentParent pagerAudioFragmentParent) {
        if (PermissionUtils.hasSelfPermissions((Context) pagerAudioFragmentParent.getActivity(), permissions)) {
            pagerAudioFragmentParent.onPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(pagerAudioFragmentParent.getActivity(), permissions)) {
            pagerAudioFragmentParent.showPermissionRationale(new PermissionRationaleCallback(pagerAudioFragmentParent));
        } else {
            pagerAudioFragmentParent.requestPermissions(permissions, 0);
        }
    }

    /**
     * Holds the fragment only weakly, so a pending rationale does not keep it reachable. proceed
     * does nothing once the fragment has been collected, and cancel does nothing at all.
     */
    private static final class PermissionRationaleCallback implements PermissionRequest {
        private final WeakReference<ViewPagerAudioFragmentParent> parentRef;

        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            ViewPagerAudioFragmentParent parent = parentRef.get();
            if (parent == null) {
                return;
            }
            parent.requestPermissions(permissions, 0);
        }

        private PermissionRationaleCallback(ViewPagerAudioFragmentParent pagerAudioFragmentParent) {
            parentRef = new WeakReference<>(pagerAudioFragmentParent);
        }
    }
}
