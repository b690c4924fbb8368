/*
 * Packs several zero-argument tasks into one Callable: the constructor stores a captured object
 * and an opcode, and call switches on the opcode, casts captures to the type that case expects and
 * returns that case's result.
 */
package unnamed;

import com.google.common.util.concurrent.Callables;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.FirebaseInstallationsException;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class DispatchCallable implements Callable {
  public final byte opcode;
  public final Object captures;

  public DispatchCallable(Object captures, byte opcode) {
    this.opcode = opcode;
    this.captures = captures;
  }

  @Override
public final Object call() throws FirebaseInstallationsException, IOException {
  switch (opcode) {
    case 0:
      return Callables.d(captures);

    case 1:
      return ((ConfigStorageClient) captures).read();

    case 2:
      return CrashlyticsCore.b((CrashlyticsCore) captures);

    case 3:
      return FirebaseInstallations.a((FirebaseInstallations) captures);

    // Every opcode outside 0 to 3 lands here, so captures must then be a RemoteConfigComponent or
    // the cast throws.
    default:
      return ((RemoteConfigComponent) captures).getDefault();
  }
}
}
