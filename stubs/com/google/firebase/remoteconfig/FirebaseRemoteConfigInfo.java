// Stand-in for Firebase Remote Config's FirebaseRemoteConfigInfo (firebase-config is not served).
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    FirebaseRemoteConfigSettings getConfigSettings();
}
