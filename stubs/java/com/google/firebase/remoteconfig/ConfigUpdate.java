// Stand-in for Firebase Remote Config's description of a real-time update (firebase-config is not
// served here). Only a test's FirebaseRemoteConfig.setServerValue sends one, and no caller reads
// its keys.
package com.google.firebase.remoteconfig;

public abstract class ConfigUpdate {
}
