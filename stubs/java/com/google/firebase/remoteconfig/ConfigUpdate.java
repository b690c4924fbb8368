// Stand-in for Firebase Remote Config's description of a real-time update (firebase-config is not
// served here). No update ever arrives without a config server, and no caller reads its keys.
package com.google.firebase.remoteconfig;

public abstract class ConfigUpdate {
}
