/*
 * Binder interface for a remote service. It offers session token, app key, jurisdiction and
 * deprecation queries plus a disconnect call, and each may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteService extends IInterface {
   void disconnect() throws RemoteException;

   int getJurisdiction() throws RemoteException;

   String getAppKey() throws RemoteException;

   boolean isThisAppVersionDeprecated() throws RemoteException;

   String getSessionToken() throws RemoteException;
}
