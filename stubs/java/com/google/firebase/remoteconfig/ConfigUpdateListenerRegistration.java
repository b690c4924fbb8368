// Stand-in for Firebase Remote Config's handle of a registered update listener (firebase-config is
// not served here).
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListenerRegistration {
    void remove();
}
